/*
 * Splits a list of markets into handicap and totals lists by display key, then pairs the two lists
 * row by row into AsianMarketMarged objects. setAllMarkets does all the work, and the getters
 * return empty lists until it has run. Each call clears and refills the three lists in place, so a
 * list reference handed out earlier changes along with it.
 */
package com.renbevia.sportsbookModule.entities.asian;

import com.renbevia.sportsbookModule.entities.Market;

import java.util.ArrayList;
import java.util.List;

public class AsianMarket {
    private List<Market> allMarkets;
    private ArrayList<Market> allHandicaps = new ArrayList<>();
    private ArrayList<Market> allTotals = new ArrayList<>();
    private ArrayList<AsianMarketMarged> marketMarged = new ArrayList<>();

    public AsianMarket() {
    }

    public void setAllMarkets(List<Market> allMarkets) {

        // Keeps the caller's list itself. Entries with a null display key, or with a key other
        // than handicap or totals (compared case-insensitively), are left out of both split lists.
        this.allMarkets = allMarkets;
        allHandicaps.clear();
        allTotals.clear();
        marketMarged.clear();
        for (int i = 0; i < allMarkets.size(); i++) {
            if (allMarkets.get(i).getDisplayKey() != null) {
                if (allMarkets.get(i).getDisplayKey().equalsIgnoreCase("handicap")) {
                    allHandicaps.add(allMarkets.get(i));
                } else if (allMarkets.get(i).getDisplayKey().equalsIgnoreCase("totals")) {
                    allTotals.add(allMarkets.get(i));
                }
            }
        }
        // pair handicaps and totals row by row, up to the longer list
        for (int i=0;i<getBigArray().size();i++  )
        {
            // With 3 handicaps and 1 totals market, three rows are built: row 0 holds both, while
            // rows 1 and 2 hold a handicap and a null totals.
            AsianMarketMarged marged = new AsianMarketMarged() ;
            if(i < allHandicaps.size())
            {
                marged.setHandicap(allHandicaps.get(i));
            }
            if( i < allTotals.size()  )
            {
                marged.setTotals(allTotals.get(i));
            }

            marketMarged.add(marged);
        }
    }

    public List<AsianMarketMarged> getMarketMarged() {
        return marketMarged;
    }

    /**
     * Returns whichever list is longer; on equal sizes, including both empty, it returns
     * allTotals.
     */
    public ArrayList<Market> getBigArray() {
        if (allHandicaps!=null && allTotals != null){
            if (allHandicaps.size()>allTotals.size()){
                return allHandicaps;
            }else {
                return allTotals;
            }
        }
        return null;

    }

    public ArrayList<Market> getAllHandicaps() {
        return allHandicaps;
    }

    public ArrayList<Market> getAllTotals() {
        return allTotals;
    }

    public List<Market> getAllMarkets() {
        return allMarkets;
    }

}
