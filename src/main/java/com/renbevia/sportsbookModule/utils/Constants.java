/*
 * Groups shared constants: three string values named for Picasso sources, a circular progress fire
 * time of 500, a key for returning to competitions, and two Asian sort keys.
 */
package com.renbevia.sportsbookModule.utils;

public class Constants {

    public static final String PICASSO_FROM_SPORTS = "PICASSO_SPORTS";
    public static final String PICASSO_FROM_REGION = "PICASSO_REGION";
    public static final String PICASSO_FROM_QUICK_BET = "PICASSO_QUICK_BET";

    public static final int CIRCULAR_PROGRESS_FIRE_TIME = 500;

    public static final String BACK_TO_COMPETITION = "comingBackToCompetitionsFragment";

    public static final String ASIAN_SORT_COMPETITION_ID = "sort_asian_competition_id";
    public static final String ASIAN_SORT_COMPETITION_VALUE = "sort_asian_competition_value";
}
