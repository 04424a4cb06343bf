/*
 * Builds and plays property animations for a tennis scoreboard view: a center fade-in, a fault
 * blink, a score reveal, a looping ball-in-play with a shadow, and an ace flight. Each public anim
 * method builds an AnimatorSet on its first use for its side, caches it in a field, and replays
 * that cached set on later calls. It then records the animated views in a shared weak list and
 * starts the set as currentAnimation. Positions are fractions of the parent's measured size, read
 * in the constructor. Cancelling a set that carries a listener, or calling stopCurrentAnimation,
 * resets every recorded view to scale 1 and alpha 0 and empties the list, while clearAnimSets
 * drops the caches so the next call rebuilds from fresh views and sizes.
 */
package com.renbevia.sportsbookModule.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import static android.animation.ObjectAnimator.ofFloat;
import static android.animation.ValueAnimator.INFINITE;
import static android.animation.ValueAnimator.REVERSE;
import static android.view.View.ALPHA;
import static android.view.View.ROTATION;
import static android.view.View.SCALE_X;
import static android.view.View.SCALE_Y;

public class TennisAnimations {

    /**
     * The set most recently started by any anim method; stopCurrentAnimation and
     * cancelCurrentAnimation act only on it, so an earlier set that is still running can no longer
     * be reached through this field.
     */
    private AnimatorSet currentAnimation;

    /**
     * Start and end points of the last ball or ace path, in parent pixels; ballInPlayAnim writes
     * them before shadowHelper reads them, so the shadow path is derived from the ball path built
     * just before it.
     */
    private float fromX, fromY, toX, toY;
    /**
     * Parent's measured width and height, the base for every position; being static, each new
     * instance overwrites them for all instances, while sets already cached keep the values they
     * were built with.
     */
    private static float scaleX, scaleY;

    private View mParentView;

    /**
     * Shared by every set built here except the score sets, which have their own, and the nested
     * shadow sets, which have none; a cancel resets all retained views, not only those of the
     * cancelled set.
     */
    private final Animator.AnimatorListener onAnimationCancelListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            flushActiveViews();
        }
    };

    /**
     * Weak references to every view passed to an anim method since the last flush, shared by all
     * instances because the list is static. A view replayed several times appears several times,
     * and resetting it twice gives the same result.
     */
    private static ArrayList<WeakReference<View>> viewsHolder = new ArrayList<>();

    /**
     * Per-animation caches, kept per side where the side matters; null means the next call builds
     * the set from the views it is given.
     */
    private AnimatorSet
            mCenter            = null,
            mFaultLeft         = null,
            mFaultRight        = null,
            mShadowLeft        = null,
            mShadowRight       = null,
            mBallInPlayLeft    = null,
            mBallInPlayRight   = null,
            mShowScoreLeft     = null,
            mShowScoreRight    = null,
            mAceLeft           = null,
            mAceRight          = null;

    /**
     * Sizes are read once here, so the parent must already be measured; before measurement both
     * are 0 and every derived position collapses to 0.
     */
    public TennisAnimations(View parentView) {
        this.mParentView = parentView;
        scaleX = mParentView.getMeasuredWidth();
        scaleY = mParentView.getMeasuredHeight();
    }

    /**
     * Walks the weak list, skips views already collected, puts the rest back to scale 1 and alpha
     * 0, then empties the list so recording starts afresh.
     */
    private static void flushActiveViews(){
        for (int i = 0; i < viewsHolder.size(); i++) {
            if(viewsHolder.get(i).get() != null) {
                View view = viewsHolder.get(i).get();
                view.setScaleX(1f);
                view.setScaleY(1f);
                // Alpha 0 matters because the single-target alpha animators here start from the
                // view's current alpha, so after a flush they fade in from 0 again instead of
                // starting already at 1.
                view.setAlpha(0f);
            }
        }

        viewsHolder.clear();
    }

    /**
     * Center fade-in with bounce scale animation
     * @param centerView view to be animated
     */
    public void centerAnim(View centerView) {

        // A cached set is reused as is and keeps animating the view from the first call; the view
        // passed now is only recorded for reset, so clearAnimSets must run before the views
        // change.
        currentAnimation    = new AnimatorSet();

        if (mCenter != null) {

            currentAnimation = mCenter;

        } else {

            // With one target value the fade runs from the current alpha to 1 in 250 ms, while
            // both scales bounce from 0.3 to 1 over 750 ms, so the view is fully visible well
            // before it settles.
            ObjectAnimator mAlphaAnim = ofFloat(centerView, ALPHA, 1)
                    .setDuration(250);

            ObjectAnimator
                    mScaleXAnim = ofFloat(centerView, SCALE_X, 0.3f, 1)
                    .setDuration(750),
                    mScaleYAnim = ofFloat(centerView, SCALE_Y, 0.3f, 1)
                            .setDuration(750);

            mScaleXAnim     .setInterpolator(new BounceInterpolator());
            mScaleYAnim     .setInterpolator(mScaleXAnim.getInterpolator());

            currentAnimation.playTogether(mAlphaAnim, mScaleXAnim, mScaleYAnim);
            currentAnimation.addListener(onAnimationCancelListener);

            mCenter = currentAnimation;

        }

        // Recorded on every call, even when the cached set is replayed, so that a cancel can reset
        // it.
        retainViews(centerView);

        currentAnimation.start();

    }



    /**
     * Fault Animation
     * @param faultView Fault view object on team view
     * @param isLeft if team view is left (else it is right)
     */
    public void faultAnim(View faultView, boolean isLeft) {

        // Left and right keep separate caches because each set is bound to the fault view given on
        // its first call.
        currentAnimation = new AnimatorSet();

        if (isLeft) {

            if (mFaultLeft != null) {

                currentAnimation = mFaultLeft;

            } else {

                ObjectAnimator mAlphaAnim = ofFloat(faultView, ALPHA, 0.3f, 1)
                        .setDuration(150);

                // Four repeats in reverse give five 150 ms passes, 750 ms in all (up, down, up,
                // down, up), so the blink ends at alpha 1.
                mAlphaAnim.setRepeatCount(4);
                mAlphaAnim.setRepeatMode(REVERSE);

                currentAnimation.play(mAlphaAnim);
                currentAnimation.addListener(onAnimationCancelListener);

                mFaultLeft = currentAnimation;

            }

        } else {

            if (mFaultRight != null) {

                currentAnimation = mFaultRight;

            } else {
                ObjectAnimator mAlphaAnim = ofFloat(faultView, ALPHA, 0.3f, 1)
                        .setDuration(150);

                mAlphaAnim.setRepeatCount(4);
                mAlphaAnim.setRepeatMode(REVERSE);

                currentAnimation.play(mAlphaAnim);
                currentAnimation.addListener(onAnimationCancelListener);

                mFaultRight = currentAnimation;
            }

        }

        retainViews(faultView);

        currentAnimation.start();

    }

    /**
     * Show animation for score texts
     * @param laP point for left
     * @param laG game for left
     * @param co center view
     * @param raG game for right
     * @param raP point for right
     * @param isLeft if window view is left or right.
     */
    public void showScoreAnim(View laP, View laG, View co, View raG, View raP, boolean isLeft) {

        currentAnimation = new AnimatorSet();

        // Same per-side caching as the other methods, chosen in one step instead of two branches.
        AnimatorSet cached = isLeft ? mShowScoreLeft : mShowScoreRight;

        if (cached != null) {

            currentAnimation = cached;

        } else {

            // The game view's current Y on the chosen side is the rest position for both game
            // views; with Y 50 and a measured height of 200, each drops from 30 to 50 over 750 ms
            // while all five views fade in over 250 ms.
            float
                scoreInitialY = isLeft ? laG.getY() : raG.getY();

            ObjectAnimator
                    mLaP_Anim  = ofFloat(laP, ALPHA, 1).setDuration(250)   ,
                    mCO_Anim   = ofFloat(co , ALPHA, 1).setDuration(250)   ,
                    mRaP_Anim  = ofFloat(raP, ALPHA, 1).setDuration(250)   ,
                    mLaG_Alpha = ofFloat(laG, ALPHA, 1).setDuration(250)   ,
                    mRaG_Alpha = ofFloat(raG, ALPHA, 1).setDuration(250)   ,
                    mLaG_Y_Anim =  ofFloat(laG, "Y", scoreInitialY - (scaleY * 0.1f), scoreInitialY)
                            .setDuration(750) ,
                    mRaG_Y_Anim =  ofFloat(raG, "Y", scoreInitialY - (scaleY * 0.1f), scoreInitialY)
                            .setDuration(750);

            currentAnimation.playTogether(mCO_Anim, mLaP_Anim, mLaG_Alpha, mRaG_Alpha, mRaP_Anim,
                    mLaG_Y_Anim, mRaG_Y_Anim);

            // Its own listener puts both game views back at the rest Y before the flush, so a
            // cancel mid-drop does not leave them raised; the Y captured here comes from the first
            // build and is reused on every replay.
            currentAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    laG.setY(scoreInitialY); raG.setY(scoreInitialY);

                    flushActiveViews();
                }
            });

            if(isLeft) mShowScoreLeft = currentAnimation;
            else       mShowScoreRight = currentAnimation;

        }

        retainViews(laP, laG, co, raG, raP);

        currentAnimation.start();

    }

    /**
     * Ball in play animation
     * @param ballInPlay Ball view to be animated
     * @param shadow Shadow view
     * @param isLeft If it is the left player or not
     */
    public void ballInPlayAnim(View ballInPlay, View shadow, boolean isLeft){

        currentAnimation = new AnimatorSet();

        // This loop never ends by itself because every animator repeats infinitely; only a cancel
        // stops it.
        if (isLeft) {

            if (mBallInPlayLeft != null) {

                currentAnimation = mBallInPlayLeft;

            } else {

                // The inline assignments store the path in the fields for shadowHelper. With width
                // 1000 and height 200 the left ball moves X 100 to 900 and Y 50 to 120 while
                // spinning two turns, and each animator restarts from its start value every 1500
                // ms.
                ObjectAnimator
                        alpha = ofFloat(ballInPlay, ALPHA, 0, 1).setDuration(1500),
                        rotat = ofFloat(ballInPlay, ROTATION, 0, 720).setDuration(1500),
                        fromX = ofFloat(ballInPlay, "X", this.fromX = (scaleX * 0.10f), this.toX = (scaleX * 0.90f)).setDuration(1500),
                        fromY = ofFloat(ballInPlay, "Y", this.fromY = (scaleY * 0.25f), this.toY = (scaleY * 0.6f)).setDuration(1500);

                alpha.setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);

                fromX.setInterpolator(new AccelerateDecelerateInterpolator());
                fromY.setInterpolator(CustomInterpolators.TENNIS_BALL_IN_PLAY_INTERPOLATOR);

                alpha  .setRepeatCount(INFINITE);
                rotat  .setRepeatCount(INFINITE);
                fromX  .setRepeatCount(INFINITE);
                fromY  .setRepeatCount(INFINITE);

                // The shadow set is nested as one child: a cached shadow set is reused, otherwise
                // shadowHelper builds one from the fields written just above, which is why it runs
                // after the ball animators are declared.
                currentAnimation.playTogether(alpha, rotat, fromX, fromY,
                        mShadowLeft != null ? mShadowLeft : shadowHelper(shadow, true));
                currentAnimation.addListener(onAnimationCancelListener);

                mBallInPlayLeft = currentAnimation;

            }

        } else {

            if (mBallInPlayRight != null) {

                currentAnimation = mBallInPlayRight;

            } else {

                // Mirrors the left path: X 850 to 100 for width 1000, with the rotation reversed
                // to -720.
                ObjectAnimator
                        alpha = ofFloat(ballInPlay, ALPHA, 0, 1).setDuration(1500),
                        rotat = ofFloat(ballInPlay, ROTATION, 0, -720).setDuration(1500),
                        fromX = ofFloat(ballInPlay, "X", this.fromX = (scaleX * 0.85f), this.toX = (scaleX * 0.10f)).setDuration(1500),
                        fromY = ofFloat(ballInPlay, "Y", this.fromY = (scaleY * 0.25f), this.toY = (scaleY * 0.6f)).setDuration(1500);

                alpha.setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);

                fromX.setInterpolator(new AccelerateDecelerateInterpolator());
                fromY.setInterpolator(CustomInterpolators.TENNIS_BALL_IN_PLAY_INTERPOLATOR);

                alpha  .setRepeatCount(INFINITE);
                rotat  .setRepeatCount(INFINITE);
                fromX  .setRepeatCount(INFINITE);
                fromY  .setRepeatCount(INFINITE);

                currentAnimation.playTogether(alpha, rotat, fromX, fromY,
                        mShadowRight != null ? mShadowRight : shadowHelper(shadow, false));
                currentAnimation.addListener(onAnimationCancelListener);

                mBallInPlayRight = currentAnimation;

            }

        }

        retainViews(ballInPlay, shadow);

        currentAnimation.start();

    }

    /**
     * Ace Animation
     * @param aceBall ACE image to be animated.
     * @param faultLine Coresponding fault line.
     * @param isLeft If is left animation.
     */
    public void aceAnim(View aceBall, View faultLine, boolean isLeft) {

        currentAnimation = new AnimatorSet();

        if (isLeft) {

            if (mAceLeft != null) {

                currentAnimation = mAceLeft;

            } else {

                // The ace also writes the shared path fields, but ballInPlayAnim rewrites them
                // before its own shadowHelper call, so these values never reach a shadow.
                fromX = scaleX * 2f / 8f;
                fromY = scaleY / 5;
                toX   = scaleX * 4f / 5f;
                toY   = scaleY * 3f / 10f;

                // Turning point of the flight; for width 1000 and height 200 the left ball goes
                // from (250, 40) to (650, 130) and on to (800, 60).
                float
                    halfViewX = scaleX * 13f / 20f,
                    halfViewY = scaleY * 13f / 20f;

                ObjectAnimator
                        aceBall_Alpha     = ofFloat(aceBall, ALPHA, 0, 1).setDuration(700),
                        aceBall_Rotat     = ofFloat(aceBall, ROTATION, 0, 360).setDuration(700),
                        aceBall_ToHalfX   = ofFloat(aceBall, "X", fromX, halfViewX).setDuration(350),
                        aceBall_ToHalfY   = ofFloat(aceBall, "Y", fromY, halfViewY).setDuration(350),
                        aceBall_ToOtherX  = ofFloat(aceBall, "X", halfViewX, toX).setDuration(350),
                        aceBall_ToOtherY  = ofFloat(aceBall, "Y", halfViewY, toY).setDuration(350),
                        faultLineDuration = ofFloat(faultLine, ALPHA, 1).setDuration(250);

                aceBall_Alpha   .setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);
                aceBall_ToHalfX .setInterpolator(new AccelerateInterpolator());
                aceBall_ToHalfY .setInterpolator(aceBall_ToHalfX.getInterpolator());
                aceBall_ToOtherY.setInterpolator(new DecelerateInterpolator());
                aceBall_ToOtherX.setInterpolator( CustomInterpolators.TENNIS_ACE_OUT_INTERPOLATOR);

                // The playTogether calls pair the animators and the play calls chain the pairs.
                // Alpha, rotation and the first leg start at 0, and the second leg starts at 350
                // ms when the first ends. Alpha and rotation end with it at 700 ms, and the fault
                // line then fades in from 700 to 950 ms.
                currentAnimation.playTogether(aceBall_Alpha, aceBall_Rotat);
                currentAnimation.playTogether(aceBall_ToHalfX, aceBall_ToHalfY);
                currentAnimation.playTogether(aceBall_ToOtherX, aceBall_ToOtherY);
                currentAnimation.play(aceBall_Alpha).with(aceBall_ToHalfX);
                currentAnimation.play(aceBall_ToOtherX).after(aceBall_ToHalfX);
                currentAnimation.play(faultLineDuration).after(aceBall_ToOtherX);
                currentAnimation.addListener(onAnimationCancelListener);

                mAceLeft = currentAnimation;

            }

        } else {

            if (mAceRight != null) {

                currentAnimation = mAceRight;

            } else {

                // Mirrors the left side horizontally: start at 0.75 of the width, turn at 0.35,
                // land at 0.1, with the same vertical path.
                fromX = scaleX * 6f / 8f;
                fromY = scaleY / 5;
                toX   = scaleX / 10f;
                toY   = scaleY * 3f / 10f;

                float
                    halfViewX = scaleX * 7f / 20f,
                    halfViewY = scaleY * 13f / 20f;

                ObjectAnimator
                        aceBall_Alpha     = ofFloat(aceBall, ALPHA, 0, 1).setDuration(700),
                        aceBall_Rotat     = ofFloat(aceBall, ROTATION, 0, 360).setDuration(700),
                        aceBall_ToHalfX   = ofFloat(aceBall, "X", fromX, halfViewX).setDuration(350),
                        aceBall_ToHalfY   = ofFloat(aceBall, "Y", fromY, halfViewY).setDuration(350),
                        aceBall_ToOtherX  = ofFloat(aceBall, "X", halfViewX, toX).setDuration(350),
                        aceBall_ToOtherY  = ofFloat(aceBall, "Y", halfViewY, toY).setDuration(350),
                        faultLineDuration = ofFloat(faultLine, ALPHA, 1).setDuration(250);

                aceBall_Alpha   .setInterpolator( CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);
                aceBall_ToHalfX .setInterpolator(new AccelerateInterpolator());
                aceBall_ToHalfY .setInterpolator(aceBall_ToHalfX.getInterpolator());
                aceBall_ToOtherY.setInterpolator(new DecelerateInterpolator());
                aceBall_ToOtherX.setInterpolator( CustomInterpolators.TENNIS_ACE_OUT_INTERPOLATOR);

                currentAnimation.playTogether(aceBall_Alpha, aceBall_Rotat);
                currentAnimation.playTogether(aceBall_ToHalfX, aceBall_ToHalfY);
                currentAnimation.playTogether(aceBall_ToOtherX, aceBall_ToOtherY);
                currentAnimation.play(aceBall_Alpha).with(aceBall_ToHalfX);
                currentAnimation.play(aceBall_ToOtherX).after(aceBall_ToHalfX);
                currentAnimation.play(faultLineDuration).after(aceBall_ToOtherX);
                currentAnimation.addListener(onAnimationCancelListener);

                mAceRight = currentAnimation;

            }

        }

        retainViews(aceBall, faultLine);

        currentAnimation.start();

    }

    /**
     * Cancel this animation set, trigger flush to reset object's defaults
     */
    public void stopCurrentAnimation(){
        // A set that is not running is left alone, so calling this when nothing plays only
        // flushes.
        if(currentAnimation != null && currentAnimation.isRunning()){
            currentAnimation.cancel();
            // Listeners are removed only after the cancel has already fired the flush; because the
            // set may be a cached one, a later replay of it no longer flushes on cancel by itself.
            currentAnimation.removeAllListeners();
        }

        // Runs even when nothing was cancelled, so it also resets views left by animations that
        // have already ended.
        flushActiveViews();
    }

    /**
     * Shadow Helper
     * @param shadow that needs to follow the ball
     * @param isLeft the side of the shadow
     * @return shadow animation set
     */
    private AnimatorSet shadowHelper(View shadow, boolean isLeft) {

        // Reads the ball's path fields, so the result matches the ball only right after
        // ballInPlayAnim has set them.
        AnimatorSet mShadowAnim = new AnimatorSet();

        // Vertical path runs from 0.3 of the height below the ball's start to 0.02 below its end;
        // with height 200 and a ball from 50 to 120 the shadow goes from 110 to 124, using the
        // ball's Y interpolator and 1500 ms so both stay in step.
        ObjectAnimator shadow_Y_down = ofFloat(shadow, "Y", (this.fromY + (scaleY * 3f / 10f)),
                ((this.toY + (scaleY * 1f / 50f)))).setDuration(1500);

        // Horizontal path starts 3% of the width after the ball's start on the left and before it
        // on the right, and ends where the ball ends; width 1000 gives 130 to 900 on the left and
        // 820 to 100 on the right.
        ObjectAnimator shadow_X_down = ofFloat(shadow, "X", isLeft ?
                (this.fromX + (scaleX * 0.03f)) : (this.fromX - (scaleX * 0.03f)),
                (this.toX)).setDuration(1500);

        ObjectAnimator shadow_Fade = ofFloat(shadow, ALPHA, 0, 1)
                .setDuration(1500);

        shadow_X_down.setInterpolator(new AccelerateDecelerateInterpolator());
        shadow_Y_down.setInterpolator(CustomInterpolators.TENNIS_BALL_IN_PLAY_INTERPOLATOR);
        shadow_Fade.setInterpolator(CustomInterpolators.TENNIS_BALL_IN_PLAY_SHADOW_INTERPOLATOR);

        shadow_X_down.setRepeatCount(INFINITE);
        shadow_Y_down.setRepeatCount(INFINITE);
        shadow_Fade.setRepeatCount(INFINITE);

        mShadowAnim.playTogether(shadow_X_down, shadow_Y_down, shadow_Fade);

        // Cached so that a later ball build on the same side reuses this shadow instead of
        // creating another.
        if(isLeft) mShadowLeft  = mShadowAnim;
        else       mShadowRight = mShadowAnim;

        return isLeft ? mShadowLeft : mShadowRight;

    }

    /**
     * Add views into WeakReference ArrayList so they can be reset
     * when the animations are flushed.
     * @param views array of Views
     */
    private void retainViews(View ...views) {

        // Appends without checking for duplicates, so each call adds every view again.
        for (int i = 0; i < views.length; i++) {
            viewsHolder.add(new WeakReference<>(views[i]));
        }

    }

    /**
     * Clear anim sets to init new objects on next use.
     */
    public void clearAnimSets() {

        // Only drops the references: a running set keeps running, and the next call on each side
        // builds a new set from the views and sizes current then.
        this.mCenter           =
        this.mFaultLeft        =
        this.mFaultRight       =
        this.mShadowLeft       =
        this.mShadowRight      =
        this.mBallInPlayLeft   =
        this.mBallInPlayRight  =
        this.mShowScoreLeft    =
        this.mShowScoreRight   =
        this.mAceLeft          =
        this.mAceRight         = null;

    }
    /**
     * Unlike stopCurrentAnimation this neither checks for null nor removes listeners, so it throws
     * if no anim method has run yet, and cancelling a running set still fires its listener and
     * flush.
     */
    public void cancelCurrentAnimation() {
        currentAnimation.cancel();
    }
    /**
     * Lets callers check before cancelCurrentAnimation; this turns false once any anim method has
     * run, since each one assigns a set.
     */
    public boolean isCurrentAnimationNull() {
        return currentAnimation == null;
    }

}
