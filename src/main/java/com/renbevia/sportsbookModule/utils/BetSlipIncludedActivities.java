/*
 * Names two activity kinds, main and game, as enum constants.
 */
package com.renbevia.sportsbookModule.utils;

public enum BetSlipIncludedActivities {

    MAIN_ACTIVITY,
    GAME_ACTIVITY

}
