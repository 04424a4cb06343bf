/*
 * Maps sport id strings from two id schemes to one set of sport constants, falling back to
 * DEFAULT, and reports whether a sport has an animation, choosing the scheme by the config's
 * isServerSpring flag.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import com.renbevia.sportsbookModule.controllers.DataController;

public enum SportType {

    TENNIS("4"),
    BASKETBALL("3"),
    FOOTBALL("1"),
    HORSE_RACING("31"),
    BASKETBALL_SHOTS("205"),
    DEFAULT("-1"),

    ;
    private final String id;


    SportType(String id) {
        this.id = id;
    }

    public static SportType getTypeSpring(String sportId) {
        // Compares the id against each constant's own id, so "3" gives BASKETBALL; a null or
        // unknown id matches nothing and gives DEFAULT.
        for (SportType type : values()) {
            if (type.id.equals(sportId)) return type;
        }
        return DEFAULT;
    }
    public static SportType getTypeBasalt(String sportId){
        System.out.println("Basalt_id: "+sportId);
        // Uses its own table rather than the constants' ids: "850" gives BASKETBALL while "3"
        // gives DEFAULT; a null id throws NullPointerException in the String switch.
        switch (sportId){
            case "848":
                return TENNIS;
            case "850":
                return BASKETBALL;
            case "844":
                return FOOTBALL;
            case "31":
                return HORSE_RACING;
            case "205":
                return BASKETBALL_SHOTS;
            default:
                return DEFAULT;
        }
    }
    public static boolean isAnimationExist(String sportId) {
        // Only the tennis, basketball and football ids answer true, whichever scheme is chosen;
        // horse racing and basketball shots never do.
        if (!DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
            switch (sportId) {
                case "848":
                case "850":
                case "844":
                    return true;
                default:
                    return false;
            }
        } else {
            if (sportId.equals(TENNIS.id)) return true;
            else if (sportId.equals(BASKETBALL.id)) return true;
            else if (sportId.equals(FOOTBALL.id)) return true;
        }
        return false;
    }
}
