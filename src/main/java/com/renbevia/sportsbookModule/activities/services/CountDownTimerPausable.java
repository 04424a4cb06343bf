package com.renbevia.sportsbookModule.activities.services;

import android.os.CountDownTimer;

/**
 * CountDownTimer that can be paused and resumed: pause keeps the time left, and start runs the
 * countdown from the time left (the full time on the first start). isFinished turns true once
 * onFinish has been called.
 */
public abstract class CountDownTimerPausable {

    private final long countDownInterval;
    private long millisRemaining;
    private CountDownTimer countDownTimer;
    private boolean isPaused = false;
    public boolean isFinished = false;

    public CountDownTimerPausable(long millisInFuture, long countDownInterval) {
        this.millisRemaining = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Does nothing while the countdown is running or after it has finished.
     */
    public synchronized void start() {
        if (countDownTimer != null || isFinished) {
            return;
        }
        isPaused = false;
        countDownTimer = new CountDownTimer(millisRemaining, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisRemaining = millisUntilFinished;
                CountDownTimerPausable.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisRemaining = 0;
                countDownTimer = null;
                isFinished = true;
                CountDownTimerPausable.this.onFinish();
            }
        }.start();
    }

    public synchronized void pause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            isPaused = true;
        }
    }

    /**
     * Stops the countdown. Unlike pause it leaves the timer unpaused, so a return to the
     * foreground does not resume it.
     */
    public synchronized void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isPaused = false;
    }

    public boolean isPaused() {
        return isPaused;
    }
}
