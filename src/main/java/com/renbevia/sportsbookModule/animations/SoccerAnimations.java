/*
 * Builds, caches and plays property-animation sets for soccer events over a parent view whose
 * measured size is read once at construction. Each event method looks for a cached AnimatorSet for
 * its event and side in a static field. If none exists, it builds one and stores it. It then
 * records the animated views as weak references and starts the set through the shared static
 * currentAnimation. Positions are fractions of the parent width and height, written into instance
 * fields that the shadow helpers read, so those fields must be set before a helper is called.
 * Cancelling a cached set, or calling stopCurrentAnimation, resets every recorded view to scale 1
 * and alpha 0; clearAnimSets drops the caches so the next call rebuilds.
 */
package com.renbevia.sportsbookModule.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.entities.event_types.SoccerEventTypes;
import com.renbevia.sportsbookModule.managers.SoccerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SoccerAnimations {

    /**
     * Scratch coordinates in parent pixels, written by the builder methods just before the
     * animators that use them. shadowHelper and shadowHelperWithScaling read fromX, toX, fromY and
     * toY, so a builder must assign those four before calling either helper. Cached sets already
     * hold their numbers, so these fields matter only while a set is being built.
     */
    private float gradientFromX, gradientToX, fromX, toX, fromY, toY, messageFromX, messageToX;


    /**
     * Weak references to every view passed to an event method since the last flush, shared by all
     * instances; flushActiveViews walks this list and empties it. A view passed on several calls
     * is added once per call, and a view that has been collected is skipped.
     */
    private static ArrayList<WeakReference<View>> viewsHolder = new ArrayList<>();

    // static animation set variables for storing soccer animation sets
    public static AnimatorSet currentAnimation;

    /**
     * One cached set per event and side, static and so shared by every instance: the Left field is
     * filled when homeFlag is true and the Right field when it is false. A cached set keeps the
     * target views and pixel values it was built with. Later calls replay it unchanged, and their
     * view arguments only reach retainViews and the direct setters. clearAnimSets resets all of
     * these fields to null.
     */
    private static AnimatorSet mAttackLeft;
    private static AnimatorSet mDangerousAttackLeft;
    private static AnimatorSet mBallSafeLeft;
    private static AnimatorSet mThrowInLeft;
    private static AnimatorSet mGoalLeft;
    private static AnimatorSet mCornerLeft;
    private static AnimatorSet mFreeKickLeft;
    private static AnimatorSet mGoalKickLeft;
    private static AnimatorSet mPenaltyLeft;
    private static AnimatorSet mOffsideLeft;
    private static AnimatorSet mCardLeft;
    private static AnimatorSet mSubstitutionLeft;


    private static AnimatorSet mAttackRight;
    private static AnimatorSet mDangerousAttackRight;
    private static AnimatorSet mBallSafeRight;
    private static AnimatorSet mThrowInRight;
    private static AnimatorSet mGoalRight;
    private static AnimatorSet mCornerRight;
    private static AnimatorSet mFreeKickRight;
    private static AnimatorSet mGoalKickRight;
    private static AnimatorSet mPenaltyRight;
    private static AnimatorSet mOffsideRight;
    private static AnimatorSet mCardRight;
    private static AnimatorSet mSubstitutionRight;


    /**
     * Cache for centerAnim, shared across instances in the same way and cleared by clearAnimSets.
     */
    private static AnimatorSet mCenter;

    // AnimatorSets that are used by more than one of the types

    private SoccerManager mManager;
    /**
     * Hold the set most recently returned by centerAnimHelper and by either shadow helper. Each
     * call overwrites them, and the returned set is nested as a child of the event set.
     */
    private AnimatorSet centerAnimator, shadowAnimator;

    /**
     * Parent view; its measured size is copied into scaleX and scaleY once, in the constructor.
     */
    private View mParentView;
    /**
     * Measured width and height of the parent in pixels at construction, used as the base for
     * every fractional position; for example, scaleX 1000 turns a 0.65 fraction into x 650.
     */
    private final float scaleX, scaleY;

    /**
     * Attached to every set these methods build, so cancelling whichever set is running resets the
     * recorded views through flushActiveViews. It is static, so one listener object serves all
     * sets and all instances.
     */
    private static Animator.AnimatorListener onAnimationCancelListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            flushActiveViews();
        }
    };

    /**
     * Puts each still-reachable recorded view back to scale 1 on both axes and alpha 0. This hides
     * the view and undoes scale animators stopped midway. It then empties the list so the next
     * event starts with no recorded views. Position and rotation stay where the animators last
     * left them.
     */
    private static void flushActiveViews() {
        for (int i = 0; i < viewsHolder.size(); i++) {
            if (viewsHolder.get(i).get() != null) {
                View curV = viewsHolder.get(i).get();
                curV.setScaleX(1f);
                curV.setScaleY(1f);
                curV.setAlpha(0f);
            }
        }
        viewsHolder.clear();
    }

    /**
     * The parent should already be measured, because its width and height are read only here. A
     * zero size makes every position derived in the sets this instance builds zero.
     */
    public SoccerAnimations(View parentView) {
        mParentView = parentView;
        scaleX = mParentView.getMeasuredWidth();
        scaleY = mParentView.getMeasuredHeight();
    }


    /**
     * Drops the given view from y 0 to SoccerManager.correctCenter over 750 ms and fades it to
     * full alpha in 250 ms; the one-value alpha animator starts from whatever alpha the view has.
     * The fresh AnimatorSet made first is replaced by mCenter when that cache exists; otherwise
     * the new set is cached here.
     */
    public void centerAnim(View centerView) {
        currentAnimation = new AnimatorSet();

        if (mCenter != null) {
            currentAnimation = mCenter;
        } else {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(centerView, View.ALPHA, 1f).setDuration(250);
            ObjectAnimator shiftY = ObjectAnimator.ofFloat(centerView, "Y", 0f, SoccerManager.correctCenter).setDuration(750);
            shiftY.setInterpolator(CustomInterpolators.CENTER_ANIM_INTERPOLATOR);
            currentAnimation.playTogether(alpha, shiftY);
            currentAnimation.addListener(onAnimationCancelListener);
            mCenter = currentAnimation;
        }
        retainViews(centerView);
        currentAnimation.start();
    }


    /**
     * Slides soccerman in from half the parent width off its side to x 0, while the ball glides a
     * short way across; both take 600 ms, after which the ball pulses. Four cache slots apply:
     * dangerous or plain, home or away.
     */
    public void attackAnim(final View soccerman, final View ball, final boolean homeFlag, final boolean isDangerousAttack) {
        // Null marks a cache miss, because the branches below replace it only when a matching
        // cache exists.
        currentAnimation = null;

        if (isDangerousAttack) {
            if (homeFlag) {
                if (mDangerousAttackLeft != null) {
                    currentAnimation = mDangerousAttackLeft;
                }
            }
            if (!homeFlag) {
                if (mDangerousAttackRight != null) {
                    currentAnimation = mDangerousAttackRight;
                }
            }
        } else {
            if (homeFlag) {
                if (mAttackLeft != null) {
                    currentAnimation = mAttackLeft;
                }
            }
            if (!homeFlag) {
                if (mAttackRight != null) {
                    currentAnimation = mAttackRight;
                }
            }
        }

        if (currentAnimation == null) {
            int[] parentViewLocation = {0, 0};
            if (mParentView != null) {
                mParentView.getLocationOnScreen(parentViewLocation);
            }

            // Sets soccerman's y only while building; a cached replay does not repeat this line.
            soccerman.setY(SoccerManager.correctCenter);

            currentAnimation = new AnimatorSet();

            ObjectAnimator fadeInT = ObjectAnimator.ofFloat(soccerman, View.ALPHA, 0f, 1f).setDuration(800);
            fadeInT.setInterpolator(new LinearInterpolator());

            ObjectAnimator fadeInB = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1f).setDuration(250);
            fadeInB.setInterpolator(new LinearInterpolator());

            // Runs forever between alpha 1 and 0.5, each leg 500 ms because of REVERSE mode. Being
            // infinite, it keeps the whole set running until it is cancelled.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ball, View.ALPHA, 1f, 0.5f).setDuration(500);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setRepeatMode(ValueAnimator.REVERSE);

            // The ball target sits at 0.8 of the width for a dangerous attack and 0.65 otherwise,
            // mirrored to 0.2 and 0.35 for the away side. It starts half or a third of the ball
            // width behind that target. Example with scaleX 1000 and ball width 40 on a dangerous
            // home attack: gradientToX = 800 - 40 = 760 and gradientFromX = 760 - 20 = 740. A
            // plain home attack gives 610 and 610 - 13 = 597, since the divisions are on ints.
            if (isDangerousAttack) {
                if (homeFlag) {
                    gradientToX = scaleX * 0.8f - ball.getMeasuredWidth();
                    messageFromX = -0.5f * scaleX;
                    messageToX = 0f;

                    gradientFromX = gradientToX - ball.getMeasuredWidth() / 2;
                } else {
                    gradientToX = scaleX * 0.2f;
                    messageFromX = 0.5f * scaleX;
                    messageToX = 0f;

                    gradientFromX = gradientToX + ball.getMeasuredWidth() / 2;
                }
            } else {
                if (homeFlag) {
                    gradientToX = scaleX * 0.65f - ball.getMeasuredWidth();
                    messageFromX = -0.5f * scaleX;
                    messageToX = 0f;

                    gradientFromX = gradientToX - ball.getMeasuredWidth() / 3;
                } else {
                    gradientToX = scaleX * 0.35f;
                    messageFromX = 0.5f * scaleX;
                    messageToX = 0f;

                    gradientFromX = gradientToX + ball.getMeasuredWidth() / 3;
                }
            }
            ObjectAnimator leftBAnimator = ObjectAnimator.ofFloat(ball, "X", gradientFromX, gradientToX);
            ObjectAnimator leftAAnimator = ObjectAnimator.ofFloat(soccerman, "X", messageFromX, messageToX);
            leftBAnimator.setDuration(600);
            leftBAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            leftAAnimator.setDuration(600);
            leftAAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            // The ball slide, soccerman slide and both fade-ins start together. The next line
            // chains the pulsing alpha so it begins only when the 600 ms ball slide ends.
            currentAnimation.playTogether(leftBAnimator, leftAAnimator, fadeInT, fadeInB);
            currentAnimation.play(leftBAnimator).before(alphaAnim);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isDangerousAttack) {
                if (homeFlag) {
                    mDangerousAttackLeft = currentAnimation;
                } else {
                    mDangerousAttackRight = currentAnimation;
                }
            } else {
                if (homeFlag) {
                    mAttackLeft = currentAnimation;
                } else {
                    mAttackRight = currentAnimation;
                }
            }
        }
        retainViews(soccerman, ball);
        currentAnimation.start();
    }


    /**
     * Drops the message from y 0 to correctCenter over 1500 ms with a bounce and fades it in over
     * 250 ms. dummyBall pulses between alpha 1 and 0.5 forever, so the set runs until cancelled.
     * Here the cache lookup is a single else-if chain, with building as the final branch.
     */
    public void ballSafeAnim(final TextView message, final View dummyBall, final boolean homeFlag) {
        currentAnimation = new AnimatorSet();

        if (homeFlag && mBallSafeLeft != null) {
            currentAnimation = mBallSafeLeft;
        } else if (!homeFlag && mBallSafeRight != null) {
            currentAnimation = mBallSafeRight;
        } else {
            ObjectAnimator centershow = ObjectAnimator.ofFloat(message, View.ALPHA, 0f, 1f).setDuration(250);
            centershow.setInterpolator(new LinearInterpolator());
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(dummyBall, View.ALPHA, 1f, 0.5f).setDuration(500);
            alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator bounce = ObjectAnimator.ofFloat(message, "Y", 0f, SoccerManager.correctCenter).setDuration(1500);
            bounce.setInterpolator(new BounceInterpolator());

            currentAnimation.playTogether(bounce, centershow, alphaAnim);
            currentAnimation.addListener(onAnimationCancelListener);
            if (homeFlag) {
                mBallSafeLeft = currentAnimation;
            } else {
                mBallSafeRight = currentAnimation;
            }
        }
        retainViews(message, dummyBall);
        currentAnimation.start();
    }


    /**
     * Loops a 1500 ms arc of soccerman from the bottom edge of the parent to 45 percent of its
     * height. Along the way it rotates toward 720 degrees (negative for away), scales from 0 to 1
     * and fades per its interpolator. The message drop and a trailing shadow run alongside. Alpha
     * is forced to 1 on every call, cached or not.
     */
    public void throwInAnim(final View soccerman, final View shadow, final TextView message, final boolean homeFlag) {
        currentAnimation = new AnimatorSet();
        soccerman.setAlpha(1f);
        if (homeFlag && mThrowInLeft != null) {
            currentAnimation = mThrowInLeft;
        } else if (!homeFlag && mThrowInRight != null) {
            currentAnimation = mThrowInRight;
        } else {

            // Example with a 1000 by 600 parent on the home side: fromY 600, toY 270, fromX 400
            // and toX 600; the away side runs x from 550 to 350. These four fields are set here
            // because shadowHelper below reads them.
            fromY = scaleY * 1;
            toY = scaleY * 0.45f;
            fromX = scaleX * (homeFlag ? 0.4f : 0.55f);
            toX = scaleX * (homeFlag ? 0.6f : 0.35f);
            //  ObjectAnimators for primary animations
            ObjectAnimator fadeInT = ObjectAnimator.ofFloat(soccerman, View.ALPHA, 0f, 1f).setDuration(1500);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(soccerman, View.ROTATION, 0, homeFlag ? 720 : -720).setDuration(1500);
            ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(soccerman, "X", fromX, toX).setDuration(1500);
            ObjectAnimator shiftY = ObjectAnimator.ofFloat(soccerman, "Y", fromY, toY).setDuration(1500);
            ObjectAnimator shiftX = ObjectAnimator.ofFloat(soccerman, View.SCALE_X, 0f, 1f).setDuration(1500);
            ObjectAnimator shiftY2 = ObjectAnimator.ofFloat(soccerman, View.SCALE_Y, 0f, 1f).setDuration(1500);

            fadeInT.setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);
            rotation.setInterpolator(CustomInterpolators.SOCCER_THROW_IN_BALL_ROTATE_INTERPOLATOR);
            shiftY.setInterpolator(CustomInterpolators.SOCCER_THROW_IN_BALL_TOUCH_ON_GROUND_INTERPOLATOR);
            leftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            shiftX.setInterpolator(CustomInterpolators.SOCCER_THROW_IN_SCALE_INTERPOLATOR);
            shiftY2.setInterpolator(CustomInterpolators.SOCCER_THROW_IN_SCALE_INTERPOLATOR);

            // Every soccerman child repeats forever, so the whole throw-in loops until the set is
            // cancelled.
            fadeInT.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shiftY.setRepeatCount(ValueAnimator.INFINITE);
            shiftX.setRepeatCount(ValueAnimator.INFINITE);
            shiftY2.setRepeatCount(ValueAnimator.INFINITE);

            // shadowHelper gets the same 1500 ms period and the same y interpolator as soccerman,
            // so each shadow cycle lines up with each soccerman cycle.
            currentAnimation.playTogether(shiftX, shiftY2, leftAnimator, shiftY, fadeInT, rotation,
                    centerAnimHelper(message), shadowHelper(shadow, 1500, homeFlag, new AccelerateDecelerateInterpolator(), CustomInterpolators.SOCCER_THROW_IN_BALL_TOUCH_ON_GROUND_INTERPOLATOR));
            currentAnimation.addListener(onAnimationCancelListener);
            if (homeFlag) {
                mThrowInLeft = currentAnimation;
            } else {
                mThrowInRight = currentAnimation;
            }
        }
        retainViews(soccerman, message, shadow);
        currentAnimation.start();
    }


    /**
     * Runs a sequence in three stages. First, soccerman zooms and spins toward the edge on its
     * side while the ball follows the same path. Next, soccerman moves to the horizontal center
     * and grows to 1.5. Last, vanish1 rises with an overshoot while vanish pulses in scale.
     * Soccerman and vanish are positioned on every call, before the cache check, so a cached
     * replay also starts from these positions.
     */
    public void goalAnim(final View soccerman, final View ball, final View vanish, final View vanish1, final boolean homeFlag) {
        currentAnimation = new AnimatorSet();

        // fromY and toY are equal, so vertical motion comes only from the up and down animators.
        // With scaleY 600 and soccerman height 50: (600 - 50 - 50) / 2 = 250. With scaleX 1000 and
        // width 50, home runs x from 600 to 990 - 50 = 940, and away from 400 to 30.
        fromY = toY = (scaleY - soccerman.getMeasuredHeight() - soccerman.getMeasuredHeight()) / 2;
        fromX = scaleX * (homeFlag ? 0.6f : 0.4f);
        toX = homeFlag ? (scaleX * 0.99f) - soccerman.getMeasuredWidth() : scaleX * 0.03f;

        soccerman.setX(fromX);
        soccerman.setY(fromY);
        vanish.setY(scaleY * 0.18f);
        if (homeFlag && mGoalLeft != null) {
            currentAnimation = mGoalLeft;
        } else if (!homeFlag && mGoalRight != null) {
            currentAnimation = mGoalRight;
        } else {

            ObjectAnimator p1shiftX = ObjectAnimator.ofFloat(soccerman, View.SCALE_X, 0.5f, 1f).setDuration(1000);
            ObjectAnimator p1shiftY = ObjectAnimator.ofFloat(soccerman, View.SCALE_Y, 0.5f, 1f).setDuration(1000);
            p1shiftX.setInterpolator(CustomInterpolators.SOCCER_GOAL_ZOOM_INTERPOLATOR);
            p1shiftY.setInterpolator(CustomInterpolators.SOCCER_GOAL_ZOOM_INTERPOLATOR);
            ObjectAnimator p1fadeInT = ObjectAnimator.ofFloat(soccerman, View.ALPHA, 0f, 1f).setDuration(200);
            ObjectAnimator p1leftAnimator = ObjectAnimator.ofFloat(soccerman, "X", fromX, toX).setDuration(1000);
            // up lifts soccerman by a tenth of the parent height and down returns it, 500 ms each;
            // for scaleY 600 that is 250 to 190 and back to 250.
            ObjectAnimator up = ObjectAnimator.ofFloat(soccerman, "Y", fromY, fromY - scaleY * 0.1f).setDuration(500);
            ObjectAnimator down = ObjectAnimator.ofFloat(soccerman, "Y", fromY - scaleY * 0.1f, toY).setDuration(500);
            up.setInterpolator(CustomInterpolators.SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            down.setInterpolator(CustomInterpolators.SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            ObjectAnimator p1rotation = ObjectAnimator.ofFloat(soccerman, View.ROTATION, 0, (homeFlag ? 360 : -360)).setDuration(1000);
            p1rotation.setInterpolator(new LinearInterpolator());
            // Infinite rotation keeps this set running after the rest of the sequence finishes,
            // until it is cancelled.
            p1rotation.setRepeatCount(ValueAnimator.INFINITE);

            // One-value animator: it starts from soccerman's x at that moment and ends with
            // soccerman centered at (scaleX - width) / 2, for example (1000 - 50) / 2 = 475. It
            // has a 500 ms start delay.
            ObjectAnimator p1line = ObjectAnimator.ofFloat(soccerman, "X", (scaleX - soccerman.getMeasuredWidth()) / 2).setDuration(500);
            p1line.setStartDelay(500);
            p1line.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator p1shiftX2 = ObjectAnimator.ofFloat(soccerman, View.SCALE_X, 1.5f).setDuration(500);
            ObjectAnimator p1shiftY2 = ObjectAnimator.ofFloat(soccerman, View.SCALE_Y, 1.5f).setDuration(500);

            ObjectAnimator p2leftAnimator = ObjectAnimator.ofFloat(vanish1, "Y", scaleY * 0.8f, scaleY * 0.6f).setDuration(500);
            p2leftAnimator.setInterpolator(new OvershootInterpolator());
            ObjectAnimator p2shiftX = ObjectAnimator.ofFloat(vanish1, View.SCALE_X, 0.1f, 1.3f).setDuration(700);
            ObjectAnimator p2shiftY = ObjectAnimator.ofFloat(vanish1, View.SCALE_Y, 0.1f, 1.3f).setDuration(700);
            p2shiftX.setInterpolator(new OvershootInterpolator());
            ObjectAnimator p2fadeInT = ObjectAnimator.ofFloat(vanish1, View.ALPHA, 1f).setDuration(200);
            ObjectAnimator p3fadeInT = ObjectAnimator.ofFloat(vanish, View.ALPHA, 1f).setDuration(100);
            ObjectAnimator p3shiftX = ObjectAnimator.ofFloat(vanish, View.SCALE_X, 0.1f, 1f).setDuration(750);
            ObjectAnimator p3shiftY = ObjectAnimator.ofFloat(vanish, View.SCALE_Y, 0.1f, 1f).setDuration(750);
            p3shiftX.setInterpolator(new AccelerateDecelerateInterpolator());
            p3shiftY.setInterpolator(new AccelerateDecelerateInterpolator());
            // Repeat count 2 gives three 750 ms scale runs from 0.1 to 1 in total.
            p3shiftX.setRepeatCount(2);
            p3shiftY.setRepeatCount(2);

            ObjectAnimator p4leftAnimator = ObjectAnimator.ofFloat(ball, "X", fromX, toX).setDuration(1000);
            ObjectAnimator p4shiftY = ObjectAnimator.ofFloat(ball, "Y", fromY, toY).setDuration(1000);
            p4leftAnimator.setInterpolator(CustomInterpolators.SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            p4shiftY.setInterpolator(CustomInterpolators.SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            ObjectAnimator gG = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1f).setDuration(1000);
            gG.setInterpolator(CustomInterpolators.SOCCER_GOAL_INTERPOLATOR);

            // Dependency order built below. The first group starts together. The horizontal move,
            // the up lift, and the ball's moves and fade start when the 200 ms fade-in ends. down
            // follows up, and the centering move with the 1.5 scale follows down. The vanish1 and
            // vanish animators follow the centering move.
            currentAnimation.playTogether(p1shiftX,
                    p1shiftY,
                    p1fadeInT,
                    p1rotation);
            currentAnimation.play(p1fadeInT).before(p1leftAnimator);
            currentAnimation.playTogether(p1leftAnimator, up, p4leftAnimator, p4shiftY, gG);
            currentAnimation.play(down).after(up);
            currentAnimation.play(p1line).after(down);
            currentAnimation.playTogether(p1line, p1shiftX2, p1shiftY2);
            currentAnimation.play(p2leftAnimator).after(p1line);
            currentAnimation.playTogether(p2leftAnimator, p2shiftX,
                    p2shiftY,
                    p2fadeInT,
                    p3fadeInT,
                    p3shiftX,
                    p3shiftY);
            currentAnimation.addListener(onAnimationCancelListener);
            if (homeFlag) {
                mGoalLeft = currentAnimation;
            } else {
                mGoalRight = currentAnimation;
            }
        }
        retainViews(soccerman, vanish, vanish1, ball);
        currentAnimation.start();
    }


    /**
     * Loops a 1300 ms flight of soccerman from the bottom corner on its side up to 35 percent of
     * the parent height. It spins, scales from 0 and fades, with the message drop and a scaling
     * shadow alongside. Every soccerman child repeats forever.
     */
    public void cornerAnim(final View soccerman, final View shadow, final TextView message, final boolean homeFlag) {
        currentAnimation = new AnimatorSet();

        if (homeFlag && mCornerLeft != null) {
            currentAnimation = mCornerLeft;
        } else if (!homeFlag && mCornerRight != null) {
            currentAnimation = mCornerRight;
        } else {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(soccerman, View.ALPHA, 0f, 1f).setDuration(1300);
            alphaAnim.setInterpolator(CustomInterpolators.FADE_IN_100_OUT_200_MS_INTERPOLATOR);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator rotation = ObjectAnimator.ofFloat(soccerman, View.ROTATION, 0, homeFlag ? 720 : -720).setDuration(1300);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator shiftX = ObjectAnimator.ofFloat(soccerman, View.SCALE_X, 0f, 1f).setDuration(1300);
            ObjectAnimator shiftY2 = ObjectAnimator.ofFloat(soccerman, View.SCALE_Y, 0f, 1f).setDuration(1300);

            shiftX.setInterpolator(CustomInterpolators.SOCCER_CORNER_SCALE_INTERPOLATOR);
            shiftY2.setInterpolator(CustomInterpolators.SOCCER_CORNER_SCALE_INTERPOLATOR);

            shiftX.setRepeatCount(ValueAnimator.INFINITE);
            shiftY2.setRepeatCount(ValueAnimator.INFINITE);

            // Example with a 1000 by 600 parent and a 50 pixel soccerman: home goes from (950,
            // 550) to (850, 210), away from (0, 550) to (100, 210). These fields feed
            // shadowHelperWithScaling below, so they must be set first.
            fromY = scaleY - soccerman.getMeasuredHeight();
            toY = scaleY * 0.35f;
            fromX = homeFlag ? scaleX - soccerman.getMeasuredWidth() : 0f;
            toX = scaleX * (homeFlag ? 0.85f : 0.1f);

            ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(soccerman, "X", fromX, toX).setDuration(1300);
            ObjectAnimator shiftY = ObjectAnimator.ofFloat(soccerman, "Y", fromY, toY).setDuration(1300);

            leftAnimator.setInterpolator(CustomInterpolators.SOCCER_CORNER_INTERPOLATOR);
            shiftY.setInterpolator(new LinearInterpolator());

            leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shiftY.setRepeatCount(ValueAnimator.INFINITE);

            // The shadow reuses soccerman's period and its x and scale interpolators, with a
            // linear y, so its scaling and travel keep step with soccerman.
            currentAnimation.playTogether(leftAnimator, shiftY, rotation, alphaAnim, shiftX, shiftY2,
                    centerAnimHelper(message), shadowHelperWithScaling(shadow, 1300, homeFlag, CustomInterpolators.SOCCER_CORNER_INTERPOLATOR, new LinearInterpolator(), CustomInterpolators.SOCCER_CORNER_SCALE_INTERPOLATOR));
            currentAnimation.addListener(onAnimationCancelListener);
            if (homeFlag) {
                mCornerLeft = currentAnimation;
            } else {
                mCornerRight = currentAnimation;
            }
        }
        retainViews(soccerman, message, shadow);
        currentAnimation.start();
    }


    /**
     * Places ball, shadow and dashed line for a free kick, goal kick or penalty. It then runs a
     * set that spins the ball, swings the shadow scale between 1 and 1.5 and repeatedly extends
     * the dashed line. Placement, alpha and tilt run on every call; only the animators come from
     * the cache. A null kickType makes the switch throw NullPointerException.
     */
    public void kickAnim(final View ball, final View shadow, final View message, final ImageView threeDashedLine, final boolean homeFlag, final SoccerEventTypes.SoccerKickType kickType) {
        currentAnimation = new AnimatorSet();

        // The zero defaults remain for a kick type outside the three cases, and no cached set is
        // stored for such a type below. cornFromDeg also stays 0 for PENALTY, so the dashed line
        // is not tilted.
        float cornYLine = 0;
        float cornXLine = 0;
        float cornFromDeg = 0;
        switch (kickType) {
            case FREE_KICK:
                // Example with a 1000 by 600 parent and a 40 pixel ball on the home side: a free
                // kick puts the ball at (400, 480 - 40 = 440). A goal kick puts it at (120, 390 -
                // 20 = 370), and a penalty at (800, 300 - 40 = 260).
                cornYLine = scaleY * 0.8f - ball.getMeasuredHeight();
                cornXLine = scaleX * (homeFlag ? 0.4f : 0.6f);
                cornFromDeg = 25f;
                break;
            case GOAL_KICK:
                cornYLine = scaleY * 0.65f - ball.getMeasuredHeight() / 2;
                cornXLine = scaleX * (homeFlag ? 0.12f : 0.83f);
                cornFromDeg = 15f;
                break;
            case PENALTY:
                cornYLine = scaleY / 2 - ball.getMeasuredHeight();
                cornXLine = scaleX * (homeFlag ? 0.8f : 0.16f);
                break;
        }

        boolean isPenalty = kickType == SoccerEventTypes.SoccerKickType.PENALTY;
        ball.setY(cornYLine);
        // The shadow sits a sixth of its own height above the ball, and the dashed line a third of
        // the ball height below the ball's top; both offsets use integer division of measured
        // sizes.
        shadow.setY(cornYLine - shadow.getMeasuredHeight() / 6);
        threeDashedLine.setY(cornYLine + ball.getMeasuredHeight() / 3);

        // The dashed line starts at the ball's right edge for home and ends at the ball's left
        // edge for away. The shadow shifts left by 0.16 of its width for home and by an integer
        // sixth of it for away.
        if (homeFlag) {
            ball.setX(cornXLine);
            shadow.setX(cornXLine - shadow.getMeasuredWidth() * 0.16f);
            threeDashedLine.setX(cornXLine + ball.getMeasuredWidth());
        } else {
            ball.setX(cornXLine );
            shadow.setX(cornXLine - shadow.getMeasuredWidth() / 6);
            threeDashedLine.setX(cornXLine - threeDashedLine.getMeasuredWidth());
        }


        ball.setAlpha(1f);
        shadow.setAlpha(1f);
        threeDashedLine.setAlpha(1f);

        // Pivoting at the end next to the ball makes the SCALE_X animation below grow the line
        // outward from the ball on either side. The x tilt is mirrored by side; the y tilt is not.
        threeDashedLine.setPivotX(homeFlag ? 0 : threeDashedLine.getMeasuredWidth());
        threeDashedLine.setRotationX(homeFlag ? cornFromDeg : -cornFromDeg);
        threeDashedLine.setRotationY(-cornFromDeg);

        // Six cache slots, one per kick type and side; a miss falls through to the final else and
        // builds a new set.
        if (homeFlag && kickType == SoccerEventTypes.SoccerKickType.FREE_KICK && mFreeKickLeft != null) {
            currentAnimation = mFreeKickLeft;

        } else if (!homeFlag && kickType == SoccerEventTypes.SoccerKickType.FREE_KICK && mFreeKickRight != null) {
            currentAnimation = mFreeKickRight;

        } else if (homeFlag && kickType == SoccerEventTypes.SoccerKickType.GOAL_KICK && mGoalKickLeft != null) {
            currentAnimation = mGoalKickLeft;

        } else if (!homeFlag && kickType == SoccerEventTypes.SoccerKickType.GOAL_KICK && mGoalKickRight != null) {
            currentAnimation = mGoalKickRight;

        } else if (homeFlag && kickType == SoccerEventTypes.SoccerKickType.PENALTY && mPenaltyLeft != null) {
            currentAnimation = mPenaltyLeft;

        } else if (!homeFlag && kickType == SoccerEventTypes.SoccerKickType.PENALTY && mPenaltyRight != null) {
            currentAnimation = mPenaltyRight;

        } else {
            ObjectAnimator shadowShiftX = ObjectAnimator.ofFloat(shadow, View.SCALE_X, 1f, 1.5f).setDuration(1000);
            ObjectAnimator shadowShiftY = ObjectAnimator.ofFloat(shadow, View.SCALE_Y, 1f, 1.5f).setDuration(1000);
            shadowShiftX.setInterpolator(new LinearInterpolator());
            shadowShiftY.setInterpolator(new LinearInterpolator());
            shadowShiftX.setRepeatCount(ValueAnimator.INFINITE);
            shadowShiftY.setRepeatCount(ValueAnimator.INFINITE);
            shadowShiftX.setRepeatMode(ValueAnimator.REVERSE);
            shadowShiftY.setRepeatMode(ValueAnimator.REVERSE);


            ObjectAnimator corrola = ObjectAnimator.ofFloat(ball, View.ROTATION, 0, (homeFlag ? 360 : -360)).setDuration(750);
            corrola.setInterpolator(new LinearInterpolator());
            corrola.setRepeatCount(ValueAnimator.INFINITE);

            // The line grows to 0.7 of its width for a penalty and to full width otherwise, once
            // per 2000 ms cycle.
            ObjectAnimator dashedShiftX = ObjectAnimator.ofFloat(threeDashedLine, View.SCALE_X, 0f, isPenalty ? 0.7f : 1f).setDuration(2000);
            dashedShiftX.setInterpolator(CustomInterpolators.DASHLINE_SCALE_INTERPOLATOR);
            dashedShiftX.setRepeatCount(ValueAnimator.INFINITE);

            currentAnimation.playTogether(
                    shadowShiftX,
                    shadowShiftY,
                    corrola,
                    dashedShiftX,
                    centerAnimHelper(message)
            );
            currentAnimation.addListener(onAnimationCancelListener);
            // Stores the set in the slot matching type and side, mirroring the lookup above.
            switch (kickType) {
                case FREE_KICK:
                    if (homeFlag) {
                        mFreeKickLeft = currentAnimation;
                    } else {
                        mFreeKickRight = currentAnimation;
                    }
                    break;
                case GOAL_KICK:
                    if (homeFlag) {
                        mGoalKickLeft = currentAnimation;
                    } else {
                        mGoalKickRight = currentAnimation;
                    }
                    break;
                case PENALTY:
                    if (homeFlag) {
                        mPenaltyLeft = currentAnimation;
                    } else {
                        mPenaltyRight = currentAnimation;
                    }
                    break;
            }
        }
        retainViews(ball, shadow, message, threeDashedLine);
        currentAnimation.start();
    }


    /**
     * Loops a 1500 ms arc of soccerman from near the middle of the parent toward its own side,
     * rising to 30 percent of the height while spinning and fading. vanish blinks and the shadow
     * follows; the message drops once through centerAnimHelper.
     */
    public void offsideAnim(final View soccerman, final View shadow, final TextView message, final View vanish, final boolean homeFlag) {
        currentAnimation = new AnimatorSet();

        if (homeFlag && mOffsideLeft != null) {
            currentAnimation = mOffsideLeft;
        } else if (!homeFlag && mOffsideRight != null) {
            currentAnimation = mOffsideRight;
        } else {
            // The one-value alpha goes from the view's current alpha to 1, with the fade
            // interpolator shaping each 1500 ms cycle.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(soccerman, View.ALPHA, 1f).setDuration(1500);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);

            // Example with a 1000 by 600 parent and a 50 pixel soccerman: home x 550 to 750, away
            // 450 to 250 - 50 = 200, and y 390 to 180 for both. These are set before shadowHelper
            // reads them.
            fromX = scaleX * (homeFlag ? 0.55f : 0.45f);
            toX = homeFlag ? scaleX * 0.75f : scaleX * 0.25f - soccerman.getMeasuredWidth();
            fromY = scaleY * 0.65f;
            toY = scaleY * 0.3f;

            ObjectAnimator rotation = ObjectAnimator.ofFloat(soccerman, View.ROTATION, 0, (homeFlag ? 720 : -720)).setDuration(1500);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator shiftX1 = ObjectAnimator.ofFloat(soccerman, "X", fromX, toX).setDuration(1500);
            ObjectAnimator shiftY1 = ObjectAnimator.ofFloat(soccerman, "Y", fromY, toY).setDuration(1500);
            shiftX1.setRepeatCount(ValueAnimator.INFINITE);
            shiftY1.setRepeatCount(ValueAnimator.INFINITE);

            shiftX1.setInterpolator(new AccelerateDecelerateInterpolator());
            shiftY1.setInterpolator(CustomInterpolators.SOCCER_OFFSIDE_INTERPOLATOR);

            ObjectAnimator blinkVector = ObjectAnimator.ofFloat(vanish, View.ALPHA, 0f, 1f).setDuration(1500);
            blinkVector.setInterpolator(CustomInterpolators.BLINK_INTERPOLATOR);
            blinkVector.setRepeatCount(ValueAnimator.INFINITE);

            currentAnimation.playTogether(alphaAnim, shiftX1, shiftY1, rotation, blinkVector,
                    centerAnimHelper(message), shadowHelper(shadow, 1500, homeFlag, new AccelerateDecelerateInterpolator(), CustomInterpolators.SOCCER_OFFSIDE_INTERPOLATOR));
            currentAnimation.addListener(onAnimationCancelListener);
            if (homeFlag) {
                mOffsideLeft = currentAnimation;
            } else {
                mOffsideRight = currentAnimation;
            }
        }
        retainViews(soccerman, message, vanish, shadow);
        currentAnimation.start();
    }


    /**
     * Loops a 3000 ms pop of the card, scaling each axis from 0 to 1 under separate interpolators
     * and fading it, while the label drops once to correctCenter. home_flag only picks the cache
     * slot, since the animators are identical for both sides.
     */
    public void showCardAnim(View card, View label, boolean home_flag) {
        currentAnimation = new AnimatorSet();

        if (home_flag && mCardLeft != null) {
            currentAnimation = mCardLeft;
        } else if (!home_flag && mCardRight != null) {
            currentAnimation = mCardRight;
        } else {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(card, View.ALPHA, 1f).setDuration(3000);
            alphaAnim.setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator shiftX = ObjectAnimator.ofFloat(card, View.SCALE_X, 0f, 1f).setDuration(3000);
            ObjectAnimator shiftY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0f, 1f).setDuration(3000);

            shiftX.setInterpolator(CustomInterpolators.SOCCER_SHOW_CARD_X_INTERPOLATOR);
            shiftY.setInterpolator(CustomInterpolators.SOCCER_SHOW_CARD_Y_INTERPOLATOR);

            shiftX.setRepeatCount(ValueAnimator.INFINITE);
            shiftY.setRepeatCount(ValueAnimator.INFINITE);

            currentAnimation.playTogether(alphaAnim, shiftX, shiftY, centerAnimHelper(label));
            currentAnimation.addListener(onAnimationCancelListener);
            if (home_flag) {
                mCardLeft = currentAnimation;
            } else {
                mCardRight = currentAnimation;
            }
        }
        retainViews(card, label);
        currentAnimation.start();
    }


    /**
     * Spins soccerman through 720 degrees every 2000 ms, in the same direction for both sides, and
     * drops gg to the center. homeFlag only picks the cache slot. Alpha is forced to 1 on every
     * call.
     */
    public void substitutionAnim(final View soccerman, final View gg, final boolean homeFlag) {
        currentAnimation = new AnimatorSet();
        soccerman.setAlpha(1f);
        if (homeFlag && mSubstitutionLeft != null) {
            currentAnimation = mSubstitutionLeft;
        } else if (!homeFlag && mSubstitutionRight != null) {
            currentAnimation = mSubstitutionRight;
        } else {
            ObjectAnimator corrola = ObjectAnimator.ofFloat(soccerman, View.ROTATION, 0, 720).setDuration(2000);
            corrola.setInterpolator(new AccelerateDecelerateInterpolator());
            corrola.setRepeatCount(ValueAnimator.INFINITE);

            currentAnimation.playTogether(corrola, centerAnimHelper(gg));

            currentAnimation.addListener(onAnimationCancelListener);
            if (homeFlag) {
                mSubstitutionLeft = currentAnimation;
            } else {
                mSubstitutionRight = currentAnimation;
            }
        }
        retainViews(soccerman, gg);
        currentAnimation.start();
    }


    /**
     * Cancelling a running set fires onAnimationCancelListener, which flushes the recorded views.
     * The flush after the if also covers the case where nothing is running, so views recorded for
     * a finished set are still reset.
     */
    public void stopCurrentAnimation() {
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.cancel();
            // Listeners are removed from the shared, cached set itself, and onAnimationCancelListener
            // is attached again so a later replay of that set still resets its views on cancel.
            currentAnimation.removeAllListeners();
            currentAnimation.addListener(onAnimationCancelListener);
        }
        flushActiveViews();
    }


    /**
     * Builds a fresh, uncached child set that fades message to full alpha in 250 ms and drops it
     * from y 0 to SoccerManager.correctCenter in 750 ms. Neither child repeats, so inside a
     * looping parent set the drop plays once per start.
     */
    private AnimatorSet centerAnimHelper(View message) {
        centerAnimator = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(message, View.ALPHA, 1f).setDuration(250);
        ObjectAnimator shiftY = ObjectAnimator.ofFloat(message, "Y", 0f, SoccerManager.correctCenter).setDuration(750);
        shiftY.setInterpolator(CustomInterpolators.CENTER_ANIM_INTERPOLATOR);
        centerAnimator.playTogether(alpha, shiftY);
        return centerAnimator;

    }


    /**
     * Moves the shadow along the caller's path using the current fromX, toX, fromY and toY fields.
     * x starts 3 percent of the width behind fromX (left of it for home, right for away) and ends
     * at toX; y starts 30 percent of the height below fromY and ends 2 percent below toY. For the
     * home throw-in with a 1000 by 600 parent, x runs 430 to 600 and y 780 to 282. All three
     * children repeat forever with the given period.
     */
    private AnimatorSet shadowHelper(View shadow, int timing, boolean homeFlag, Interpolator xAnim, Interpolator yAnim) {
        shadowAnimator = new AnimatorSet();

        ObjectAnimator shadowShiftX = ObjectAnimator.ofFloat(shadow, "X", homeFlag ? fromX + scaleX * 0.03f : fromX - scaleX * 0.03f, toX).setDuration(timing);
        ObjectAnimator shadowShiftY = ObjectAnimator.ofFloat(shadow, "Y", fromY + scaleY * 0.3f, toY + scaleY * 0.02f).setDuration(timing);
        shadowShiftX.setInterpolator(xAnim);
        shadowShiftY.setInterpolator(yAnim);
        ObjectAnimator shadowAlpha = ObjectAnimator.ofFloat(shadow, View.ALPHA, 0f, 1f).setDuration(timing);
        shadowAlpha.setInterpolator(CustomInterpolators.SOCCER_THROW_IN_SHADOW_INTERPOLATOR);

        shadowShiftX.setRepeatCount(ValueAnimator.INFINITE);
        shadowShiftY.setRepeatCount(ValueAnimator.INFINITE);
        shadowAlpha.setRepeatCount(ValueAnimator.INFINITE);

        shadowAnimator.playTogether(shadowShiftX, shadowShiftY, shadowAlpha);
        return shadowAnimator;
    }

    /**
     * Follows the same path as shadowHelper, adds a 0 to 1 scale on both axes with the caller's
     * scale interpolator, and uses a different alpha interpolator. For the home corner with a 1000
     * by 600 parent and a 50 pixel soccerman, x runs 980 to 850 and y 730 to 222.
     */
    private AnimatorSet shadowHelperWithScaling(View shadow, int timing, boolean homeFlag, Interpolator xAnim, Interpolator yAnim, Interpolator scaleAnim) {
        shadowAnimator = new AnimatorSet();

        ObjectAnimator shadowShiftX = ObjectAnimator.ofFloat(shadow, "X", homeFlag ? fromX + scaleX * 0.03f : fromX - scaleX * 0.03f, toX).setDuration(timing);
        ObjectAnimator shadowShiftY = ObjectAnimator.ofFloat(shadow, "Y", fromY + scaleY * 0.3f, toY + scaleY * 0.02f).setDuration(timing);
        shadowShiftX.setInterpolator(xAnim);
        shadowShiftY.setInterpolator(yAnim);

        ObjectAnimator shadowShiftXScale1 = ObjectAnimator.ofFloat(shadow, View.SCALE_X, 0f, 1f).setDuration(timing);
        ObjectAnimator shadowShiftYScale1 = ObjectAnimator.ofFloat(shadow, View.SCALE_Y, 0f, 1f).setDuration(timing);
        shadowShiftXScale1.setInterpolator(scaleAnim);
        shadowShiftYScale1.setInterpolator(scaleAnim);
        shadowShiftXScale1.setRepeatCount(ValueAnimator.INFINITE);
        shadowShiftYScale1.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator shadowAlpha = ObjectAnimator.ofFloat(shadow, View.ALPHA, 0f, 1f).setDuration(timing);
        shadowAlpha.setInterpolator(CustomInterpolators.SHADOW_INTERPOLATOR);

        shadowShiftX.setRepeatCount(ValueAnimator.INFINITE);
        shadowShiftY.setRepeatCount(ValueAnimator.INFINITE);
        shadowAlpha.setRepeatCount(ValueAnimator.INFINITE);

        shadowAnimator.playTogether(shadowShiftX, shadowShiftY, shadowAlpha, shadowShiftXScale1, shadowShiftYScale1);
        return shadowAnimator;
    }

    /**
     * Records each view for the next flush; the weak references let views be collected while still
     * listed.
     */
    private void retainViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            viewsHolder.add(new WeakReference<>(views[i]));
        }
    }

    /**
     * Nulls every cached set so the next call of each event method builds a new set from the views
     * and sizes it receives. It neither stops nor clears currentAnimation.
     */
    public void clearAnimSets() {
        mCenter = null;

        mAttackLeft = null;
        mAttackRight = null;
        mDangerousAttackLeft = null;
        mDangerousAttackRight = null;
        mBallSafeLeft = null;
        mBallSafeRight = null;
        mThrowInLeft = null;
        mThrowInRight = null;
        mGoalLeft = null;
        mGoalRight = null;
        mCornerLeft = null;
        mCornerRight = null;
        mFreeKickLeft = null;
        mFreeKickRight = null;
        mGoalKickLeft = null;
        mGoalKickRight = null;
        mPenaltyLeft = null;
        mPenaltyRight = null;
        mOffsideLeft = null;
        mOffsideRight = null;
        mCardLeft = null;
        mCardRight = null;
        mSubstitutionLeft = null;
        mSubstitutionRight = null;
    }

    /**
     * Requires a non-null currentAnimation, which isCurrentAnimationNull lets a caller check
     * first. Cancelling a running set fires onAnimationCancelListener and so flushes the recorded
     * views; end is called next and the static reference is then cleared. The set stays in its
     * cache slot.
     */
    public void cancelCurrentAnimation() {
        currentAnimation.cancel();
        currentAnimation.end();
        currentAnimation = null;
    }

    /**
     * True before any event method has run and after cancelCurrentAnimation. Because the field is
     * static, the answer covers the last event started by any instance.
     */
    public boolean isCurrentAnimationNull() {
        return currentAnimation == null;
    }
}
