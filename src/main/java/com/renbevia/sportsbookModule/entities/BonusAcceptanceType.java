/*
 * Pairs each bonus acceptance code with a string resource and turns a code string into its
 * localized status label.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum BonusAcceptanceType {

    None(0, R.string.bonus_status_none),
    Accepted(1, R.string.bonus_status_accepted),
    Activated(2, R.string.bonus_status_activated),
    Rejected(3, R.string.bonus_status_rejected),
    Expired(4, R.string.bonus_status_expired);

    private final int type;
    /**
     * String resource id that toString resolves into the label.
     */
    private final int value;

    private BonusAcceptanceType(final int type, final int value) {
        this.type = type;
        this.value = value;
    }

    public static String getStatusType(String acceptanceType) {
        // Parses the code and returns that constant's label, so "3" gives the Rejected text. Null
        // or a code outside 0 to 4 gives "", and a non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        if (acceptanceType != null) {
            int acceptanceInt = Integer.valueOf(acceptanceType);
            if (acceptanceInt == None.getType()) {
                return None.toString();
            } else if (acceptanceInt == Accepted.getType()) {
                return Accepted.toString();
            } else if (acceptanceInt == Activated.getType()) {
                return Activated.toString();
            } else if (acceptanceInt == Rejected.getType()) {
                return Rejected.toString();
            } else if (acceptanceInt == Expired.getType()) {
                return Expired.toString();
            }
        }
        return "";
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Resolves the label through DataController.getResources() on each call, so constants
        // print as resource text rather than as their names.
        return DataController.getResources().getString(value);
    }

}
