/*
 * Tells the timer service which of its two dialogs a button press came from.
 */
package com.renbevia.sportsbookModule.activities.services;

public enum RealityCheckDialogType {

    REALITY_CHECK_DIALOG,
    SESSION_DURATION_DIALOG,
}
