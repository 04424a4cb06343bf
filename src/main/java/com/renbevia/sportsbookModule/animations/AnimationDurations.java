/*
 * Holds the shared animation durations as public static final int constants in a final class.
 * Because they are compile-time constants, Java copies their values into any class that reads
 * them, so changing one only takes effect once those classes are recompiled.
 */
package com.renbevia.sportsbookModule.animations;

// number don't have to be unique

public final class AnimationDurations {

    public final static int CORNER_ANIM_DURATION = 1300;

    public final static int ATTACK_ANIM_DURATION = 600;

    public final static int BALL_IN_PLAY_DURATION = 1500;

    public final static int CENTER_ANIM_DURATION = 750;

    public final static int ACE_ANIM_DURATION = 700;

    public final static int POINT_ANIM_DURATION = 1000;

    public final static int MEDIA_CONTROLLER_BAR_HIDE_ANIM_DURATION = 2500;

    public final static int KICK_ANIM_DURATION = 2000;

    public final static int BALL_SAFE_ANIM_DURATION = 1500;

    public final static int ROTATE_BALL_ANIM_DURATION = 750;

    public final static int SHOW_CARD_ANIM_DURATION = 3000;

    public final static int THROW_IN_ANIM_DURATION = 1500;

    /**
     * The shortest duration here, far below the others.
     */
    public final static int FAULT_BLINK_ANIM_DURATION = 150;

    public final static int FREE_THROW_ANIM_DURATION = 2000;

    public final static int TEXT_FADE_IN__DURATION = 800;

    public final static int FADE_IN_DURATION = 250;

    public final static int BLINK_ANIM_DURATION = 500;

    public final static int BASKETBALL_SHOW_DASHLINE_ANIM_DURATION = 750;

    /**
     * Shares the value 750 with three other constants, so tune each one separately.
     */
    public final static int POINTS_ANIM_DURATION = 750;

    public final static int SUBSTITUTION_ANIM_DURATION = 2000;

    public final static int OFFSIDE_ANIM_DURATION = 1500;

    public final static int DRAWER_ANIM_DURATION = 300;

    public final static int STAT_PROGRESS_BAR_CHANGE_ANIM_DURATION = 1000;
}
