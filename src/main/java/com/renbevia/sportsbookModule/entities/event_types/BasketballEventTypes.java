/*
 * Maps numeric basketball event codes onto named constants. Quarter and overtime phases use
 * 300–309, in-game plays use 320–329, and Timeout, Finished and Period use 199, 108 and 15.
 */
package com.renbevia.sportsbookModule.entities.event_types;

public enum BasketballEventTypes {
    FirstQuarter(300),
    FirstQuarterEnded(301),
    SecondQuarter(302),
    SecondQuarterEnded(303),
    ThirdQuarter(304),
    ThirdQuarterEnded(305),
    FourthQuarter(306),
    FourthQuarterEnded(307),
    OverTime(308),
    OverTimeEnded(309),
    Foul(320),
    FreeThrow(321),
    Free1Throw(322),
    Free2Throw(323),
    Free3Throw(324),
    MissedFreeThrow(325),
    Attack(326),
    OnePoint(327),
    TwoPoint(328),
    ThreePoints(329),
    Timeout(199),
    Finished(108),
    Period(15),
    _UNDEFINED(404);


    BasketballEventTypes(int value) {
        this.value = value;
    }

    private int value;

    /**
     * Scans the constants in declaration order and returns the first whose code equals id. For
     * example, getType(329) returns ThreePoints, and getType(310) falls through to _UNDEFINED.
     */
    public static BasketballEventTypes getType(int id) {
        for (BasketballEventTypes m : values()) {
            if (m.value == id) {
                return m;
            }
        }
        return _UNDEFINED;
    }
}
