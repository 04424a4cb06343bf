/*
 * Captures localized sportsbook UI strings, two resource colors and the configured bet source
 * once, at construction. It needs DataController's AppConfig already loaded because it reads
 * getMain().getSource().
 */
package com.renbevia.sportsbookModule.entities.constants;

import android.content.res.Resources;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public class SportsbookConstants {

    private final String[] sppinerArray;
    private String aveilableMarkets;
    private String aveilableMarket;
    private final int accent1Color;
    private int bgColor;
    private String betSource;

    public SportsbookConstants(Resources res) {

        // The spinner labels are ordered with index 0 for live and index 1 for prematch. Code that
        // reads the selected position relies on this order.
        sppinerArray = new String[]{res.getString(R.string.live), res.getString(R.string.prematch)};
        aveilableMarkets = res.getString(R.string.available_markets_game_view);
        aveilableMarket = res.getString(R.string.available_market_game_view);
        betSource = DataController.getInstance().getAppConfig().getMain().getSource();
        accent1Color = res.getColor(R.color.accent);
        bgColor = res.getColor(R.color.bg_color);
    }

    public int getAccent1Color() {
        return accent1Color;
    }

    /**
     * Returns the internal array itself, not a copy, so any caller that writes into it changes the
     * labels for everyone using this instance.
     */
    public String[] getSpinnerArray() {
        return sppinerArray;
    }

    public String getAveilableMarkets() {
        return aveilableMarkets;
    }

    public String getAveilableMarket() {
        return aveilableMarket;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getBetSource() {
        return betSource;
    }
}
