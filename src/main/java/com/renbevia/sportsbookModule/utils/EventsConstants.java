/*
 * Defines the event name strings for install, registration, first bet and first deposit as shared
 * constants.
 */
package com.renbevia.sportsbookModule.utils;

public class EventsConstants {

    public final static String EVENT_NAME_INSTALL = "install";
    public final static String EVENT_NAME_REGISTRATION = "registration";
    public final static String EVENT_NAME_FIRST_BET = "first bet";
    public final static String EVENT_NAME_FIRST_DEPOSIT = "first deposit";

}
