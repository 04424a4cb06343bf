/*
 * Enumerates bet slip types: the single, double through fourteen-fold accumulators, and the named
 * multiples from Trixie up to Goliath.
 */
package com.renbevia.sportsbookModule.utils;

public enum BetSlipType {
    Single,
    Double,
    Treble,
    FourFold,
    FiveFold,
    SixFold,
    SevenFold,
    EightFold,
    NineFold,
    TenFold,
    ElevenFold,
    TwelveFold,
    ThirteenFold,
    FourteenFold,
    Trixie,
    Patent,
    Yankee,
    Lucky_15,
    Super_Yankee,
    Lucky_31,
    Heinz,
    Lucky_63,
    Super_Heinz,
    Goliath
}
