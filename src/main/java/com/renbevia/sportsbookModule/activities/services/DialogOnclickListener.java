/*
 * Callbacks for a dialog's logout and stay-logged-in buttons, tagged with dialog type.
 */
package com.renbevia.sportsbookModule.activities.services;

public interface DialogOnclickListener {

    void logoutClick(RealityCheckDialogType type);

    void btnRemainLoggedInClick(RealityCheckDialogType type);
}
