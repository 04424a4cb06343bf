/*
 * Service that runs two countdowns while the user is logged in: a session-duration timer taken
 * from the profile in minutes, and a reality-check timer taken in seconds. Each timer is stored in
 * DataController and is only created while none is stored, so a second creation of the service
 * does not start duplicates. When a timer finishes, it shows a dialog over the current activity
 * with this service as the button listener. Choosing to stay logged in restarts that timer and
 * raises its multiplier. Logging out resets both multipliers and returns to the login screen.
 */
package com.renbevia.sportsbookModule.activities.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.utils.DialogUtils;

import java.util.concurrent.TimeUnit;

public class RealityCheckService extends Service implements DialogOnclickListener {


    CountDownTimerPausable countDownTimerSessionDuration;
    private final DialogOnclickListener dialogOnclickListener = this;
    private CountDownTimerPausable countDownTimerRealityCheck;
    /**
     * Multipliers used for the elapsed time passed to the dialog. With a 30-minute session, the
     * first dialog gets 1,800,000 ms; after one stay-logged-in choice the count is 2, so the next
     * dialog gets 3,600,000 ms.
     */
    private long countSessionDuration = 1;
    private long countRealityCheck = 1;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTimerSessionDuration();
        startTimerRealityCheck();
    }


    public void startTimerSessionDuration() {
        // The stored timer acts as the guard; btnRemainLoggedInClick clears it first so that a new
        // timer can start.
        if (DataController.getInstance().getCountDownTimerSessionDuration() == null) {
            long millisInFuture = TimeUnit.MINUTES.toMillis(DataController.getInstance().getProfileData()
                    .getUserProfileGlobal().getSessionDuration());
            long countDownInterval = 1000;

            countDownTimerSessionDuration = new CountDownTimerPausable(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Casts the current activity to FragmentActivity, which the dialog helper
                    // needs.
                    DialogUtils.showRealityCheckDialog(
                            (FragmentActivity) ViewController.getViewController().getCurrentActivity().get(),
                            dialogOnclickListener, RealityCheckDialogType.SESSION_DURATION_DIALOG,
                            millisInFuture * countSessionDuration);
                }
            };

            DataController.getInstance().setCountDownTimerSessionDuration(countDownTimerSessionDuration);

            countDownTimerSessionDuration.start();

        }
    }



    public void startTimerRealityCheck() {
        if (DataController.getInstance().getCountDownTimerRealityCheck() == null) {
            long millisInFuture = TimeUnit.SECONDS.toMillis(DataController.getInstance().getProfileData()
                    .getUserProfileGlobal().getActiveTimeInCasino());
            // A value of zero means no reality-check timer is created at all.
            if (millisInFuture != 0) {
                long countDownInterval = 1000;

                countDownTimerRealityCheck = new CountDownTimerPausable(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                            DialogUtils.showRealityCheckDialog(
                                    (FragmentActivity) ViewController.getViewController().getCurrentActivity().get(),
                                    dialogOnclickListener, RealityCheckDialogType.REALITY_CHECK_DIALOG,
                                    millisInFuture * countRealityCheck);
                    }
                };

                DataController.getInstance().setCountDownTimerRealityCheck(countDownTimerRealityCheck);

                countDownTimerRealityCheck.start();

            }
        }
    }

    @Override
    public void logoutClick(RealityCheckDialogType type) {
        // Points the view controller at the current activity before the logout views run.
        ViewController.getViewController().setContext((Activity) ViewController.getViewController().getCurrentActivity().get());
        switch (type){
            case SESSION_DURATION_DIALOG:
                ViewController.getViewController().logoutViewInSessionDurationDialog();
                break;
            case REALITY_CHECK_DIALOG:
                ViewController.getViewController().logoutView();
                break;
        }
        countSessionDuration = 1;
        countRealityCheck = 1;
        ViewController.getViewController().goToLogin();
    }

    @Override
    public void btnRemainLoggedInClick(RealityCheckDialogType type) {
        switch (type){
            case SESSION_DURATION_DIALOG:
                // Clearing the stored timer is required; otherwise the guard in
                // startTimerSessionDuration would skip creating the new timer.
                DataController.getInstance().setCountDownTimerSessionDuration(null);
                startTimerSessionDuration();
                // Incrementing after the restart is still in time, because onFinish reads the
                // count only when the new timer ends.
                countSessionDuration++;
                break;
            case REALITY_CHECK_DIALOG:
                DataController.getInstance().setCountDownTimerRealityCheck(null);
                startTimerRealityCheck();
                countRealityCheck++;
                break;
        }
    }
}
