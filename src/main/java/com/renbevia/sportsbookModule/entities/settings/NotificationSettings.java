package com.renbevia.sportsbookModule.entities.settings;

/**
 * Notification values (the push token) kept in the default shared preferences, with the same
 * static saveToPrefs/getFromPrefs as ProfileSettings.
 */
public class NotificationSettings extends ProfileSettings {
}
