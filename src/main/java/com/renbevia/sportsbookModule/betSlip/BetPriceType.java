/*
 * Enumerates bet price options, each carrying a private integer code set in its constructor.
 */
package com.renbevia.sportsbookModule.betSlip;

public enum BetPriceType {

    NONE(0),

    HIGHER_ODDS(1),
    ANY_ODDS(2);

    private int value;
    BetPriceType(int i) {
        value = i;
    }

}
