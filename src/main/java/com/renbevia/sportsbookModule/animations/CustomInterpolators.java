/*
 * Supplies shared Interpolator instances that map an animation's elapsed fraction, normally 0 to
 * 1, to an output value. The hand-written ones are piecewise-linear: chained range checks on the
 * input pick one span of time, and each span has its own linear formula. The rest are cubic Bézier
 * curves built by PathInterpolatorCompat.create, running from (0,0) to (1,1) with two control
 * points. Every one is created once as a static final constant, and the private classes are
 * reached only through those constants. The piecewise classes read nothing but the input, so one
 * instance can drive any number of animations at the same time.
 */
package com.renbevia.sportsbookModule.animations;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class CustomInterpolators {

    public static final Interpolator FADE_IN_OUT_100_MS_INTERPOLATOR = new FadeInOut100MSInterpolator();

    private static class FadeInOut100MSInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Ramps from 0 to 1 over the first tenth, holds 1, then falls from 1 at 0.8 to 0 at 1;
            // for example 0.05 gives 0.5 and 0.9 gives (1-0.9)*5 = 0.5. Any input outside [0, 1]
            // falls through to 1.
            return input >= 0
                    && input < 0.1
                    ? input * 10
                    : input > 0.8
                    && input <= 1
                    ? (1 - input) * 5
                    : 1;
        }

    }

    public static final Interpolator FADE_IN_100_OUT_200_MS_INTERPOLATOR = new FadeIn100MSOut200MSFInterpolator();

    private static class FadeIn100MSOut200MSFInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Same piecewise curve as FadeInOut100MSInterpolator: a quick rise over the first
            // tenth and a fall over the last fifth.
            return input >= 0
                    && input < 0.1
                    ? input * 10
                    : input > 0.8
                    && input <= 1
                    ? (1 - input) * 5
                    : 1;
        }

    }

    public static final Interpolator FADE_IN_OUT_250_MS_INTERPOLATOR = new FadeInOut250MSInterpolator();

    private static class FadeInOut250MSInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Symmetric ramps a quarter long each: 0.125 gives 0.5, 0.5 gives 1 and 0.875 gives
            // 0.5. Input outside [0, 1] returns 1.
            return input >= 0
                    && input < 0.25
                    ? input * 4
                    : input > 0.75
                    && input <= 1
                    ? (1 - input) * 4
                    : 1;
        }

    }

    public static final Interpolator SOCCER_GOAL_ZOOM_INTERPOLATOR = new SoccerGoalZoomInterpolator();

    private static class SoccerGoalZoomInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Same curve as FadeInOut250MSInterpolator.
            return (input >= 0
                    && input < 0.25
                    ? input * 4
                    : input > 0.75
                    && input <= 1
                    ? (1 - input) * 4
                    : 1);
        }

    }

    public static final Interpolator SOCCER_GOAL_INTERPOLATOR = new SoccerGoalInterpolator();

    private static class SoccerGoalInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Stays 0 until 0.1, rises linearly to 0.4 at 0.25, since (0.25*40-4)/15 = 0.4, and
            // holds 0.4. Branches are tested in order, so the 0.7 to 0.8 branch only sees inputs
            // from 0.75: there 4*0.75-2.4 gives 0.6, rising toward 0.8 just before 0.8. The last
            // span then falls from 0.8 to 0 at 1. Input below 0.1 or above 1 gives 0.
            return (input >= 0.1
                    && input < 0.25
                    ? (input * 40 - 4) / 15
                    : input >= 0.25
                    && input < 0.75
                    ? 0.4f
                    : input >= 0.7
                    && input < 0.8
                    ? input * 4 - 2.4f
                    : input >= 0.8
                    && input <= 1
                    ? 4 - input * 4
                    : 0);
        }

    }

    public static final Interpolator SOCCER_CORNER_SCALE_INTERPOLATOR = new SoccerCornerScaleInterpolator();

    private static class SoccerCornerScaleInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Grows from 0.5 at input 0 to 1 at 0.75, since (0.75*4+3)/6 = 1, then eases back to
            // 0.8 at 1, since 1.6-0.8 = 0.8. Both pieces give 1 at 0.75, so the curve has no jump.
            // Anything outside [0, 1] returns 0.
            return (input >= 0
                    && input <= 0.75
                    ? (input * 4 + 3) / 6
                    : input > 0.75
                    && input <= 1
                    ? 1.6f - input * 0.8f
                    : 0);
        }

    }

    /**
     * Control y values of 2.5 and 1.5 push the output well above 1 before it settles at 1; at the
     * curve's midpoint parameter the Bézier y is about 1.63.
     */
    public static final Interpolator SOCCER_CORNER_INTERPOLATOR = PathInterpolatorCompat.create(0.50f, 2.50f,
            0.80f, 1.50f);

    public static final Interpolator SOCCER_THROW_IN_SCALE_INTERPOLATOR = new SoccerThrowInScaleInterpolator();

    private static class SoccerThrowInScaleInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Starts at 0.8, since (0*4+2.4)/3 = 0.8, reaches 1 at 0.15, and holds 1. From 0.85 it
            // drops back to 0.8 at 1, since (6.4-4)/3 = 0.8. Input outside [0, 1] returns 1.
            return (input >= 0
                    && input <= 0.15
                    ? (input * 4 + 2.4f) / 3
                    : input >= 0.85
                    && input <= 1
                    ? (6.4f - input * 4) / 3
                    : 1);
        }

    }

    /**
     * Same control points as EasingsConstants.easeOutSine.
     */
    public static final Interpolator SOCCER_OFFSIDE_INTERPOLATOR = PathInterpolatorCompat.create(0.39f, 0.575f,
            0.565f, 1);

    /**
     * The negative first control y pulls the output below 0 early on before it climbs to 1.
     */
    public static final Interpolator BASKETBALL_POINT_INTERPOLATOR = PathInterpolatorCompat.create(0.50f, -1.80f,
            0.70f, 0.19f);


    public static final Interpolator TENNIS_ACE_OUT_INTERPOLATOR = PathInterpolatorCompat.create(0.50f, 0.25f,
            0.90f, 0.80f);


    /**
     * The first control y of -0.6 makes the output dip a little below 0 at the start.
     */
    public static final Interpolator TENNIS_BALL_IN_PLAY_INTERPOLATOR = PathInterpolatorCompat.create(0.40f, -0.60f,
            0.80f, 0.90f);

    private static class TennisBallInPlayInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Passes the input through unchanged except on [0.9, 1). On that span it falls
            // linearly from 0.9 toward 0; for example 0.95 gives 9-8.55 = 0.45.
            return (input >= 0.9
                    && input < 1
                    ? 9 - input * 9
                    : input);
        }

    }

    public static final Interpolator SOCCER_SHOW_CARD_Y_INTERPOLATOR = new ShowCardYInterpolator();

    private static class ShowCardYInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {

            // Rises to 1.1 at 0.17, since 0.17*6.470588 ≈ 1.1, then eases from about 1.075 to
            // 0.975 by 0.21. From 0.79 it lifts from 1 to 1.2 at 0.83, then falls from 1.2 to 0 at
            // 1, since (1.2-1.2*0.83)/0.17 = 1.2.
            if (input >= 0 && input < 0.17) return input * 6.470588f;
            else if (input >= 0.17 && input < 0.21) return (0.06f - input * 0.1f) / 0.04f;
            else if (input >= 0.79 && input < 0.83) return (input * 0.2f - 0.118f) / 0.04f;
            else if (input >= 0.83 && input <= 1) return (1.2f - input * 1.2f) / 0.17f;
            // Covers the plateau from 0.21 to 0.79 and any input outside [0, 1].
            return 1;
        }
    }

    public static final Interpolator SOCCER_SHOW_CARD_X_INTERPOLATOR = new ShowCardXInterpolator();

    private static class ShowCardXInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {

            // The first two and last two branches match ShowCardYInterpolator. Between 0.41 and
            // 0.71 the output falls to 0 and back twice. It goes from 1 at 0.41 to 0 at 0.485, and
            // back up to nearly 1 just before 0.56. It then restarts at about 1.07 (0.075/0.07),
            // reaches 0 at 0.635, and climbs to about 1.07 just before 0.71.
            if (input >= 0 && input < 0.17) return input * 6.470588f;
            else if (input >= 0.17 && input < 0.21) return (0.06f - input * 0.1f) / 0.04f;
            else if ((input >= 0.21f && input < 0.41) || (input >= 0.71f && input < 0.79)) {
                // Full value on 0.21 to 0.41 and on 0.71 to 0.79, around the two dips.
                return 1;
            } else if (input >= 0.41 && input < 0.485) return (0.485f - input) / 0.075f;
            else if (input >= 0.485 && input < 0.56) return (input - 0.485f) / 0.075f;
            else if (input >= 0.56 && input < 0.635) return (0.635f - input) / 0.07f;
            else if (input >= 0.635 && input < 0.71) return (input - 0.635f) / 0.07f;
            else if (input >= 0.79 && input < 0.83) return (input * 0.2f - 0.118f) / 0.04f;
            else if (input >= 0.83 && input <= 1) return (1.2f - input * 1.2f) / 0.17f;

            // Unlike ShowCardYInterpolator, input outside [0, 1] gives 0 here rather than 1.
            return 0f;
        }
    }

    /**
     * Same control points as EasingsConstants.easeInQuad.
     */
    public static final Interpolator SHADOW_INTERPOLATOR = PathInterpolatorCompat.create(0.55f, 0.085f,
            0.68f, 0.53f);

    public static final Interpolator SOCCER_THROW_IN_SHADOW_INTERPOLATOR = new SoccerThrowInShadowInterpolator();

    private static class SoccerThrowInShadowInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Climbs linearly to exactly 1 at 0.95, since 0.95*20/19 = 1, then drops to 0 over the
            // last 5 percent; for example 0.975 gives 0.5. Input outside [0, 1] gives 0.
            return input >= 0
                    && input <= 0.95
                    ? input * 20 / 19
                    : input > 0.95
                    && input <= 1
                    ? (1 - input) * 20 : 0;
        }
    }

    /**
     * Both control y values lie between 0 and 1, so the output never leaves [0, 1]. The first
     * control x of 0.75 gives a slow start.
     */
    public static final Interpolator SOCCER_THROW_IN_BALL_ROTATE_INTERPOLATOR = PathInterpolatorCompat.create(0.75f,
            0.40f, 0.90f, 0.90f);

    /**
     * Same control points as EasingsConstants.easeOutQuad.
     */
    public static final Interpolator SOCCER_THROW_IN_BALL_TOUCH_ON_GROUND_INTERPOLATOR = PathInterpolatorCompat.create(0.25f, 0.46f, 0.45f,
            0.94f);

    /**
     * Reuses TennisBallInPlayInterpolator, the piecewise class, not the Bézier
     * TENNIS_BALL_IN_PLAY_INTERPOLATOR.
     */
    public static final Interpolator TENNIS_BALL_IN_PLAY_SHADOW_INTERPOLATOR = new TennisBallInPlayInterpolator();

    /**
     * Same control points as EasingsConstants.easeInOutSine.
     */
    public static final Interpolator SOCCER_GOAL_BALL_MOVEMENT_ANIM = PathInterpolatorCompat.create(0.445f, 0.05f,
            0.55f, 0.95f);

    private static class BlinkInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Returns 1 only on [0.7, 0.75] and [0.85, 0.9], both ends included, and 0 everywhere
            // else. The result is two on-pulses late in the animation that switch with no ramp.
            return (input >= 0.7f
                    && input <= 0.75f)
                    || (input >= 0.85f
                    && input <= 0.9f)
                    ? 1 : 0;
        }
    }

    public static final Interpolator BLINK_INTERPOLATOR = new BlinkInterpolator();

    /**
     * Same control points as EasingsConstants.easeOutCubic.
     */
    public static final Interpolator DASHLINE_SCALE_INTERPOLATOR = PathInterpolatorCompat.create(0.215f, 0.61f,
            0.355f, 1f);

    /**
     * Same control points as easeOutBack; the second control y of 1.275 makes it overshoot 1
     * before settling.
     */
    public static final Interpolator CENTER_ANIM_INTERPOLATOR = PathInterpolatorCompat.create(0.175f, 0.885f,
            0.32f, 1.275f);

    /**
     * Named cubic Bézier presets, grouped by curve family. Several top-level constants above use
     * these same control points as separate instances.
     */
    public static class EasingsConstants {

        // Sine
        public static final Interpolator easeInSine = PathInterpolatorCompat.create(0.470f, 0.000f,
                0.745f, 0.715f);
        public static final Interpolator easeOutSine = PathInterpolatorCompat.create(0.390f, 0.575f,
                0.565f, 1);
        public static final Interpolator easeInOutSine = PathInterpolatorCompat.create(0.445f, 0.050f,
                0.550f, 0.950f);

        // Quadratic
        public static final Interpolator easeInQuad = PathInterpolatorCompat.create(0.550f, 0.085f,
                0.680f, 0.530f);
        public static final Interpolator easeOutQuad = PathInterpolatorCompat.create(0.250f, 0.460f,
                0.450f, 0.940f);
        public static final Interpolator easeInOutQuad = PathInterpolatorCompat.create(0.455f, 0.030f,
                0.515f, 0.955f);

        // Cubic
        public static final Interpolator easeInCubic = PathInterpolatorCompat.create(0.550f, 0.055f,
                0.675f, 0.190f);
        public static final Interpolator easeOutCubic = PathInterpolatorCompat.create(0.215f, 0.610f,
                0.355f, 1.000f);
        public static final Interpolator easeInOutCubic = PathInterpolatorCompat.create(0.645f, 0.045f,
                0.355f, 1.000f);

        // Quartic
        public static final Interpolator easeInQuart = PathInterpolatorCompat.create(0.895f, 0.030f,
                0.685f, 0.220f);
        public static final Interpolator easeOutQuart = PathInterpolatorCompat.create(0.165f, 0.840f,
                0.440f, 1.000f);
        public static final Interpolator easeInOutQuart = PathInterpolatorCompat.create(0.770f, 0.000f,
                0.175f, 1.000f);

        // Quintic
        public static final Interpolator easeInQuint = PathInterpolatorCompat.create(0.755f, 0.050f,
                0.855f, 0.060f);
        public static final Interpolator easeOutQuint = PathInterpolatorCompat.create(0.230f, 1.000f,
                0.320f, 1.000f);
        public static final Interpolator easeInOutQuint = PathInterpolatorCompat.create(0.860f, 0.000f,
                0.070f, 1.000f);

        // Exponential
        public static final Interpolator easeInExpo = PathInterpolatorCompat.create(0.950f, 0.050f,
                0.795f, 0.035f);
        public static final Interpolator easeOutExpo = PathInterpolatorCompat.create(0.190f, 1.000f,
                0.220f, 1.000f);
        /**
         * With control points (1, 0) and (0, 1), the curve is flat at both ends and steepest in
         * the middle.
         */
        public static final Interpolator easeInOutExpo = PathInterpolatorCompat.create(1.000f, 0.000f,
                0.000f, 1.000f);

        // Circular
        public static final Interpolator easeInCirc = PathInterpolatorCompat.create(0.600f, 0.040f,
                0.980f, 0.335f);
        public static final Interpolator easeOutCirc = PathInterpolatorCompat.create(0.075f, 0.820f,
                0.165f, 1.000f);
        public static final Interpolator easeInOutCirc = PathInterpolatorCompat.create(0.785f, 0.135f,
                0.150f, 0.860f);

        // Back
        public static final Interpolator easeInBack = PathInterpolatorCompat.create(0.600f, -0.280f,
                0.735f, 0.045f);
        public static final Interpolator easeOutBack = PathInterpolatorCompat.create(0.175f, 0.885f,
                0.320f, 1.275f);
        /**
         * Control y values of -0.55 and 1.55 make this curve both dip below 0 and overshoot 1. Of
         * the other two in this group, easeInBack only dips and easeOutBack only overshoots.
         */
        public static final Interpolator easeInOutBack = PathInterpolatorCompat.create(0.680f, -0.550f,
                0.265f, 1.550f);
    }
}
