/*
 * Event-name string constants; interface fields are already public static final, so the public
 * modifier adds nothing.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface MAFInAppEventType {
    public String FIRST_DEPOSIT = "af_first_deposit";
    public String FIRST_BET = "af_first_bet";
    public String COMPLETE_REGISTRATION = "af_complete_registration";
    public String UNINSTALL_APP = "af_app_uninstall";
}
