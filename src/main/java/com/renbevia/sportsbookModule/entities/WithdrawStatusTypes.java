/*
 * Withdrawal request states, each pairing the integer code used in data with an Android string
 * resource id for its label.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum WithdrawStatusTypes {

    REJECTED(-2,R.string.withdraw_state_rejected),
    CANCELLED(-1,R.string.withdraw_state_cancelled),
    NEW(0,R.string.withdraw_state_new),
    ATEALLOWED(1,R.string.withdraw_state_allowed),
    PENDING(2,R.string.withdraw_state_pending),
    PAID(3,R.string.withdraw_state_paid),
    ROLLBACK(4,R.string.withdraw_state_rollback),
    NONE(-999,R.string.withdraw_state_none);

    private final int value;
    private final int stringKeyValue;

    WithdrawStatusTypes(int value, int stringKey) {
        this.value = value;
        this.stringKeyValue = stringKey;
    }

    public int getValue() {
        return value;
    }

    public int getStringKeyValue() {
        return stringKeyValue;
    }

    /**
     * Maps a status code to its constant. Any code not listed, such as 7 or -999, falls to the
     * default and gives NONE.
     */
    public static WithdrawStatusTypes getTypeById(int currentId) {
        switch (currentId) {
            case -2:
                return REJECTED;
            case -1:
                return CANCELLED;
            case 0:
                return NEW;
            case 1:
                return ATEALLOWED;
            case 2:
                return PENDING;
            case 3:
                return PAID;
            case 4:
                return ROLLBACK;
            default:
                return NONE;
        }
    }

    @Override
    public String toString() {
        // Resolves the localized label through DataController's resources on every call, so it
        // needs those resources to be available.
        return DataController.getResources().getString(stringKeyValue);
    }
}
