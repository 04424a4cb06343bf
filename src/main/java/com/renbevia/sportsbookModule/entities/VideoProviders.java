/*
 * Maps provider code strings to video provider constants.
 */
package com.renbevia.sportsbookModule.entities;

public enum VideoProviders {
    DEFAULT("-1"),
    RADAR("25"),
    IMG("5"),
    HORSE_RACING(""),
    PERFORM("1"),
    UNAS("3"),
    TWICH_TYPE("21");

    private final String value;

    private int position;

    VideoProviders(String value) {
        this.value = value;
    }

    /**
     * Checks the input against each code in a fixed order. Null or unmatched input gives DEFAULT,
     * "-1" gives DEFAULT through the else branch, and an empty string matches HORSE_RACING; for
     * example "5" gives IMG.
     */
    public static VideoProviders getProvider(String s){
        if (s != null){
            if (s.equals(RADAR.getValue()))
                return RADAR;
            else if (s.equals(IMG.getValue()))
                return IMG;
            else if (s.equals(PERFORM.getValue()))
                return PERFORM;
            else if (s.equals(HORSE_RACING.getValue()))
                return HORSE_RACING;
            else if (s.equals(UNAS.getValue()))
                return UNAS;
            else if (s.equals(TWICH_TYPE.getValue()))
                return TWICH_TYPE;
            else
                return DEFAULT;
        }else {
            return DEFAULT;
        }
    }

    public String getValue() {
        return value;
    }
}
