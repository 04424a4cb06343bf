/*
 * Maps numeric soccer event codes onto named constants: match incidents use 1–30, match phases use
 * 100–108, and TimeOut and Attack use 199 and 326. The nested SoccerKickType is a separate set of
 * kick kinds with no numeric codes.
 */
package com.renbevia.sportsbookModule.entities.event_types;

public enum SoccerEventTypes {
    Goal(1),
    RedCard(2),
    YellowCard(3),
    Corner(4),
    Penalty(5),
    Substitution(6),
    Period(10),
    BallSafe(20),
    DangerousAttack(21),
    KickOff(22),
    GoalKick(23),
    FreeKick(24),
    ThrowIn(25),
    ShotOffTarget(26),
    ShotOnTarget(27),
    Offside(28),
    GoalkeeperSave(29),
    ShotBlocked(30),
    NotStarted(100),
    FirstHalf(101),
    HalfTime(102),
    SecondHalf(103),
    PreExtraHalf(104),
    ExtraTimeFirstHalf(105),
    ExtraTimeHalfTime(106),
    ExtraTimeSecondHalf(107),
    Finished(108),
    TimeOut(199),
    Attack(326),
    _UNDEFINED(404);


    SoccerEventTypes(int value) {
        this.value = value;
    }

    private int value;

    public enum SoccerKickType {
        GOAL_KICK, FREE_KICK, PENALTY;
    }

    /**
     * Linear scan in declaration order that returns the first constant with a matching code. For
     * example, getTips(27) returns ShotOnTarget, and any unlisted code such as 31 returns
     * _UNDEFINED.
     */
    public static SoccerEventTypes getTips(int id) {
        for (SoccerEventTypes m : values()) {
            if (m.value == id) {
                return m;
            }
        }
        return _UNDEFINED;
    }
}
