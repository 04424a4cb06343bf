/*
 * Enumerates the states a bet slip entry can have, each declared with an integer code.
 */
package com.renbevia.sportsbookModule.betSlip;

public enum BetSlipDataState {

    ACTIVE(0),

    DELETED(1),
    BLOCKED(2),
    INCOMPATIBLE(3);

    BetSlipDataState(int i) {
    }

}
