/*
 * Builds and starts Android property animations for basketball events on views that the caller
 * passes in. Each play method builds its AnimatorSet once and stores it in a static per-side
 * cache. Later calls restart that cached set, whose animators still target the views and positions
 * captured at the first build. The cache, the current set, the retained views and the parent size
 * are static, so all instances share them. Every start records its views weakly, a cancel resets
 * and hides them, and clearAnimSets forces a rebuild.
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
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BasketballAnimations {

    //maintain an active views that are animated
    private static ArrayList<WeakReference<View>> viewsHolder = new ArrayList<>();

    private AnimatorSet centerAnimator;
    /**
     * The set most recently started by any instance, which stop and cancel act on.
     */
    private static AnimatorSet currentAnimation;
    /**
     * Per-side caches that are filled on first use and reused until clearAnimSets sets them back
     * to null.
     */
    private static AnimatorSet mAttackLeft;
    private static AnimatorSet mAttackRight;
    private static AnimatorSet mFoulLeft;
    private static AnimatorSet mFoulRight;
    private static AnimatorSet mPointLeft;
    private static AnimatorSet mPointRight;
    private static AnimatorSet mFreeThrowLeft;
    private static AnimatorSet mFreeThrowRight;
    private static AnimatorSet mCenter;
    private float messageToX;
    private float messageFromX;
    private float gradientToX;
    private float gradientFromX;
    /**
     * Parent width and height, static, so each new instance overwrites them for every other
     * instance. A parent that is not yet measured gives 0, which puts every computed position at
     * 0.
     */
    private static float scaleX;
    private static float scaleY;
    /**
     * Only pointAnim writes these. They are recomputed on every call but only reach the animators
     * when a set is first built.
     */
    private float fromX, toX;
    private float fromY, toY;
    private View mParentView;


    public BasketballAnimations(View v) {
        mParentView = v;
        scaleX = v.getMeasuredWidth();
        scaleY = v.getMeasuredHeight();
    }


    /**
     * Shared by every set and runs only on cancel. When an animation ends normally, its views keep
     * their final alpha and scale.
     */
    private static Animator.AnimatorListener onAnimationCancelListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            flushActiveViews();
        }
    };

    // resets the scale of every retained view, hides it and forgets all retained views
    private static void flushActiveViews() {

        for (int i = 0; i < viewsHolder.size(); i++) {

            // Skips views whose weak reference the garbage collector has already cleared.
            if (viewsHolder.get(i).get() != null) {
                View temp = viewsHolder.get(i).get();
                temp.setScaleX(1.0f);
                temp.setScaleY(1.0f);
                temp.setAlpha(0.0f);
            }
        }
        viewsHolder.clear();
    }


    public void attackAnim(final View ball, final View effect, boolean isLeft) {
        Animator fadeBall;
        Animator blink;
        Animator fadeEffect;
        Animator moveBall;
        Animator moveEffect;
        // This fresh set is thrown away whenever a cached set exists for the requested side.
        currentAnimation = new AnimatorSet();
        if (isLeft && mAttackLeft != null) {
            currentAnimation = mAttackLeft;
        } else if (!isLeft && mAttackRight != null) {
            currentAnimation = mAttackRight;
        } else {
            fadeBall = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1f).setDuration(800);
            ((ObjectAnimator) fadeBall).setInterpolator(new LinearInterpolator());

            // The effect's alpha swings 1 to 0.5 and back forever. Since this never ends, the
            // whole set runs until it is cancelled.
            blink = ObjectAnimator.ofFloat(effect, View.ALPHA, 1f, 0.5f).setDuration(500);
            ((ObjectAnimator) blink).setRepeatCount(ValueAnimator.INFINITE);
            ((ObjectAnimator) blink).setRepeatMode(ValueAnimator.REVERSE);

            fadeEffect = ObjectAnimator.ofFloat(effect, View.ALPHA, 0f, 1f).setDuration(250);
            ((ObjectAnimator) fadeEffect).setInterpolator(new LinearInterpolator());

            // With scaleX 1000 and an effect 300 wide: on the left the ball slides from -500 to 0
            // and the effect from 250 to 350. On the right the ball slides from 500 to 0 and the
            // effect from 450 to 350. The division by 3 is integer division.
            if (isLeft) {
                messageToX = 0;
                messageFromX = -scaleX * 0.50f;
                gradientToX = (scaleX * 0.65f) - effect.getMeasuredWidth();
                gradientFromX = gradientToX - (effect.getMeasuredWidth() / 3);
            } else {
                messageToX = 0;
                messageFromX = scaleX * 0.50f;
                gradientToX = scaleX * 0.35f;
                gradientFromX = gradientToX + (effect.getMeasuredWidth() / 3);
            }

            // "X" is resolved by name to the view's setX, the same as the "Y" strings below.
            moveBall = ObjectAnimator.ofFloat(ball, "X", messageFromX, messageToX);
            moveEffect = ObjectAnimator.ofFloat(effect, "X", gradientFromX, gradientToX);

            ((ObjectAnimator) moveBall).setDuration(600);
            ((ObjectAnimator) moveBall).setInterpolator(new AccelerateDecelerateInterpolator());

            ((ObjectAnimator) moveEffect).setDuration(600);
            ((ObjectAnimator) moveEffect).setInterpolator(new AccelerateDecelerateInterpolator());

            currentAnimation.playTogether(moveEffect, moveBall, fadeBall, fadeEffect);
            // The blink starts only after the 600 ms slide ends, when the 250 ms fade-in of the
            // effect is long finished.
            currentAnimation.play(moveEffect).before(blink);
            currentAnimation.addListener(onAnimationCancelListener);

            if (isLeft) {
                mAttackLeft = currentAnimation;
            } else {
                mAttackRight = currentAnimation;
            }
        }
        // Views are retained on every call, including cached restarts, so the list can hold the
        // same view several times until the next flush.
        retainViews(ball, effect);
        currentAnimation.start();
    }


    public void centerAnim(final View centerTitle) {
        Animator fadeCenter;
        Animator moveCenterX;
        Animator moveCenterY;
        currentAnimation = new AnimatorSet();
        if (mCenter != null) {
            currentAnimation = mCenter;
        } else {
            // A single value animates from the view's current alpha to 1.
            fadeCenter = ObjectAnimator.ofFloat(centerTitle, View.ALPHA, 1f).setDuration(250);
            moveCenterX = ObjectAnimator.ofFloat(centerTitle, View.SCALE_X, 0.3f, 1f).setDuration(750);
            moveCenterY = ObjectAnimator.ofFloat(centerTitle, View.SCALE_Y, 0.3f, 1f).setDuration(750);

            ((ObjectAnimator) moveCenterX).setInterpolator(new BounceInterpolator());
            ((ObjectAnimator) moveCenterY).setInterpolator(new BounceInterpolator());

            currentAnimation.playTogether(fadeCenter, moveCenterX, moveCenterY);
            currentAnimation.addListener(onAnimationCancelListener);
            mCenter = currentAnimation;
        }
        retainViews(centerTitle);
        currentAnimation.start();
    }


    public void foulAnim(final View jumper, final View ball, boolean isLeft) {
        Animator fadeBall;
        Animator fadeJumper;
        Animator moveBall;
        currentAnimation = new AnimatorSet();
        if (isLeft && mFoulLeft != null) {
            currentAnimation = mFoulLeft;
        } else if (!isLeft && mFoulRight != null) {
            currentAnimation = mFoulRight;
        } else {
            fadeBall = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1f).setDuration(250);
            ((ObjectAnimator) fadeBall).setInterpolator(new LinearInterpolator());

            fadeJumper = ObjectAnimator.ofFloat(jumper, View.ALPHA, 1f, 0.5f).setDuration(500);
            ((ObjectAnimator) fadeJumper).setRepeatMode(ValueAnimator.REVERSE);
            ((ObjectAnimator) fadeJumper).setRepeatCount(ValueAnimator.INFINITE);

            // The ball drops from Y 0 to the Y it has at build time, and that target stays baked
            // into the cached set.
            moveBall = ObjectAnimator.ofFloat(ball, "Y", 0f, ball.getY());
            ((ObjectAnimator) moveBall).setDuration(1500);
            ((ObjectAnimator) moveBall).setInterpolator(new BounceInterpolator());


            currentAnimation.playTogether(moveBall, fadeBall, fadeJumper);
            currentAnimation.addListener(onAnimationCancelListener);

            if (isLeft) {
                mFoulLeft = currentAnimation;
            } else {
                mFoulRight = currentAnimation;
            }
        }
        retainViews(ball, jumper);
        currentAnimation.start();
    }


    public void freeThrowAnim(View ball, View basket, View timer, View flash, boolean isLeft) {
        Animator showFlash;
        Animator rotateBall;
        Animator basketScale;
        Animator timerAinm;
        currentAnimation = new AnimatorSet();
        // Placement runs on every call, before the cache check. With basket Y 200 and ball height
        // 50, the ball sits at Y 170. With scaleX 1000 and ball width 50, it is centred at X 475.
        ball.setY(basket.getY() - (ball.getHeight() * 0.6f));
        ball.setX((scaleX - ball.getWidth()) / 2f);
        ball.setAlpha(1f);
        basket.setAlpha(1f);
        // Pins the scale pivot to the basket's left edge for the left side and to its right edge
        // for the right side. The X scale from 0 to 1 therefore grows from that edge.
        basket.setPivotX(isLeft ? 0 : basket.getWidth());

        if (isLeft && mFreeThrowLeft != null) {
            currentAnimation = mFreeThrowLeft;
        } else if (!isLeft && mFreeThrowRight != null) {
            currentAnimation = mFreeThrowRight;
        } else {
            showFlash = ObjectAnimator.ofFloat(flash, View.ALPHA, 1f).setDuration(125);
            rotateBall = ObjectAnimator.ofFloat(ball, View.ROTATION, 0f, isLeft ? 360f : -360f).setDuration(750);
            basketScale = ObjectAnimator.ofFloat(basket, View.SCALE_X, 0f, 1f).setDuration(2000);

            ((ObjectAnimator) rotateBall).setInterpolator(new LinearInterpolator());
            ((ObjectAnimator) rotateBall).setRepeatCount(ValueAnimator.INFINITE);

            ((ObjectAnimator) basketScale).setInterpolator(CustomInterpolators.DASHLINE_SCALE_INTERPOLATOR);
            ((ObjectAnimator) basketScale).setRepeatCount(ValueAnimator.INFINITE);

            // The timer drops in from the top through the same helper used for the score display.
            timerAinm = centerAnimHelper(timer);
            currentAnimation.playTogether(showFlash, rotateBall, basketScale, timerAinm);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeft) {
                mFreeThrowLeft = currentAnimation;
            } else {
                mFreeThrowRight = currentAnimation;
            }
        }
        retainViews(ball, basket, timer, flash);
        currentAnimation.start();
    }


    public void pointAnim(final View ball, final View fruitnet, final View scoreDisplay, boolean isLeft) {
        Animator fadeBall;
        Animator rotateBall;
        Animator moveBall;
        currentAnimation = new AnimatorSet();

        // With scaleX 1000 and scaleY 500, a left point moves the ball from X 600 to 820 and a
        // right point from 400 to 130. Both move it from Y 175 to 250.
        fromX = isLeft ? scaleX * 0.60f : scaleX * 0.40f;
        toX = isLeft ? scaleX * 0.82f : scaleX * 0.13f;

        fromY = scaleY * 0.35f; // height*35%
        toY = scaleY * 0.50f;   // height*50%

        ball.setAlpha(1f);
        fruitnet.setAlpha(1f);

        if (isLeft && mPointLeft != null) {
            currentAnimation = mPointLeft;
        } else if (!isLeft && mPointRight != null) {
            currentAnimation = mPointRight;
        } else {
            fadeBall = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1f).setDuration(1000);
            ((ObjectAnimator) fadeBall).setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);

            rotateBall = ObjectAnimator.ofFloat(ball, View.ROTATION, 0f, isLeft ? 540f : -540f).setDuration(1000);
            ((ObjectAnimator) rotateBall).setInterpolator(new AccelerateDecelerateInterpolator());

            moveBall = ObjectAnimator.ofFloat(ball, "X", fromX, toX).setDuration(1000);
            Animator moveBallY = ObjectAnimator.ofFloat(ball, "Y", fromY, toY).setDuration(1000);

            ((ObjectAnimator) moveBall).setInterpolator(new AccelerateDecelerateInterpolator());
            ((ObjectAnimator) moveBallY).setInterpolator(CustomInterpolators.BASKETBALL_POINT_INTERPOLATOR);

            // The score display's drop-in waits until moveBall ends at 1000 ms, then waits its own
            // 400 ms delay.
            AnimatorSet scoreAnim = centerAnimHelper(scoreDisplay);
            scoreAnim.setStartDelay(400);

            currentAnimation.playTogether(fadeBall, rotateBall, moveBall, moveBallY);
            currentAnimation.play(scoreAnim).after(moveBall);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeft) {
                mPointLeft = currentAnimation;
            } else {
                mPointRight = currentAnimation;
            }
        }

        retainViews(ball, fruitnet, scoreDisplay);
        currentAnimation.start();
    }

    /**
     * Builds a new set on each call and overwrites centerAnimator. The view drops from Y 0 to its
     * current Y over 750 ms while fading to full alpha.
     */
    private AnimatorSet centerAnimHelper(final View scoreDisplay) {
        centerAnimator = new AnimatorSet();
        Animator fadeIn = ObjectAnimator.ofFloat(scoreDisplay, View.ALPHA, 1f).setDuration(250);
        Animator moveCenter = ObjectAnimator.ofFloat(scoreDisplay, "Y", 0f, scoreDisplay.getY());
        ((ObjectAnimator) moveCenter).setDuration(750);
        ((ObjectAnimator) moveCenter).setInterpolator(CustomInterpolators.CENTER_ANIM_INTERPOLATOR);
        centerAnimator.playTogether(fadeIn, moveCenter);
        return centerAnimator;
    }

    public void stopCurrentAnimation() {
        // Listeners are removed after cancel, so the shared cancel listener has already run. The
        // shared cancel listener is then added back, so later cancels of the cached set still flush
        // views.
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.cancel();
            currentAnimation.removeAllListeners();
            currentAnimation.addListener(onAnimationCancelListener);
        }
        // Runs even when nothing is running, so retained views are hidden anyway. After a cancel,
        // the listener has already emptied the list, so this pass does nothing.
        flushActiveViews();
    }

    // after passing a view to the method, it stores those views to the list.
    private void retainViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            // Appends without checking for duplicates. Flushing a duplicate just writes the same
            // values again.
            viewsHolder.add(new WeakReference<>(views[i]));
        }
    }

    // drops the cached animator sets so they are rebuilt on next use
    public void clearAnimSets() {
        // Only clears the caches. A running set keeps running and currentAnimation is left
        // unchanged.
        mAttackLeft = null;
        mAttackRight = null;
        mFoulLeft = null;
        mFoulRight = null;
        mFreeThrowLeft = null;
        mFreeThrowRight = null;
        mPointLeft = null;
        mPointRight = null;
        mCenter = null;
    }

    public void cancelCurrentAnimation() {
        // Needs some play method to have run first, or currentAnimation is null here;
        // isCurrentAnimationNull can check this. The cancel fires the shared listener, which
        // flushes the retained views.
        currentAnimation.cancel();
        currentAnimation.end();
    }


    public boolean isCurrentAnimationNull() {
        // Only true before the first play method call, because none of the methods shown resets
        // the field to null.
        return currentAnimation == null;
    }
}
