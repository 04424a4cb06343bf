/*
 * Holds one row of the Asian view, a handicap market and a totals market side by side. Either may
 * be null when AsianMarket fills the row from only one list.
 */
package com.renbevia.sportsbookModule.entities.asian;

import com.renbevia.sportsbookModule.entities.Market;

public class AsianMarketMarged {
    private Market handicap;
    private Market totals;

    public AsianMarketMarged(Market handicap, Market totals) {
        this.handicap = handicap;
        this.totals = totals;
    }

    public AsianMarketMarged() {

    }

    public void setHandicap(Market handicap) {
        this.handicap = handicap;
    }

    public Market getHandicap() {
        return handicap;
    }

    public void setTotals(Market totals) {
        this.totals = totals;
    }

    public Market getTotals() {
        return totals;
    }
}
