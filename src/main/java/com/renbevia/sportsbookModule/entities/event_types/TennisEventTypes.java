/*
 * Maps numeric tennis event codes onto named constants: set and rally events use 200–218, plus
 * Timeout 199, Finished 108, NoEvent 0 and Period 11.
 */
package com.renbevia.sportsbookModule.entities.event_types;

public enum TennisEventTypes {
    FirstSet(200),
    SecondSet(201),
    ThirdSet(202),
    FourthSet(203),
    FifthSet(204),
    Point(205),
    BallInPlay(206),
    ServiceFault(207),
    DoubleFault(208),
    Ace(209),
    InjuryBreak(210),
    RainDelay(211),
    Challenge(212),
    FinalSet(213),
    Let1stServe(214),
    Retired(215),
    Walkover(216),
    Game(217),
    Set(218),
    Timeout(199),
    Finished(108),
    NoEvent(0),
    Period(11),
    _UNDEFINED(404);


    TennisEventTypes(int value) {
        this.value = value;
    }

    private int value;

    /**
     * Returns the first constant whose code equals id. For example, getTips(0) gives NoEvent, and
     * an unlisted code such as 12 gives _UNDEFINED.
     */
    public static TennisEventTypes getTips(int id) {
        for (TennisEventTypes m : values()) {
            if (m.value == id) {
                return m;
            }
        }
        return _UNDEFINED;
    }
}
