/*
 * Shows a video stream full-screen, first reapplying the app's chosen language. onCreate builds a
 * VideoStreamManager over the content view, with this activity as its status callback, and starts
 * playback at once. onStop records whether playback was running and then stops it; onStart
 * restarts it only if it had been running. Status codes delivered to onDeliverStreamStatus become
 * failure or sign-in dialogs. The activity registers itself with the shared ViewController on
 * every start, and the back key stops playback before closing.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.managers.VideoStreamManager;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.util.Locale;

public class VideoStreamFullscreenActivity extends AppCompatActivity implements IStreamingAllowedCallback {

    private static final String WAS_STREAMING_PLAYING = "was_streaming_playing";

    private VideoStreamManager mVideoStreamManager;

    private boolean mWasStreamingPlaying;

    /**
     * The intent carries no extras; onCreate reads nothing from it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, VideoStreamFullscreenActivity.class);
    }

    public static void intentTo(Context context) {
        context.startActivity(newIntent(context));
    }

    @Override
    public void onDeliverStreamStatus(ResultCodes resultCodes) {
        // Only these three result codes produce a dialog; any other code leaves the switch with no
        // feedback to the user.
        switch (resultCodes) {
            case BROKEN_LINK:
                DialogUtils.showFaulureDialog(this, getResources().getString(R.string.msg_video_not_available));
                break;

            case IS_NOT_SIGNED_IN:
                DialogUtils.showSignInDialog(this, getResources().getString(R.string.dialog_signin));
                break;

            case INSUFFICIENT_BALANCE:
                DialogUtils.showFaulureDialog(this, getResources().getString(R.string.insufficient_balance));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_streaming);

        // Applies the language stored in DataController's app settings. The log lines below print
        // the resulting default locale next to that setting, so the two can be compared.
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));

        LogUtils.i("FullScrAc","================================");
        LogUtils.i("FullScrAc","locale = " + Locale.getDefault().getLanguage());
        LogUtils.i("FullScrAc","datacontroller locale = " + DataController.appSettings.getCurrentLanguageType());

        findViewById(R.id.video_view_layout).setVisibility(View.VISIBLE);
        // The activity is passed twice: once as the context and once as the
        // IStreamingAllowedCallback whose onDeliverStreamStatus shows the dialogs.
        mVideoStreamManager = new VideoStreamManager(findViewById(android.R.id.content), this, true, this);
        mVideoStreamManager.onStartStreaming();
        // Marked as playing right after starting, so the onStart that follows onCreate restarts
        // the stream only if the manager reports it stopped.
        mWasStreamingPlaying = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setVideoStreamFullscreenActivity(this);
        // Both checks are needed. A stream that was not playing at onStop leaves the flag false
        // and stays stopped, and a stream that is still running is not started again.
        if (mWasStreamingPlaying && mVideoStreamManager.isStreamingStopped()) {
            mVideoStreamManager.onStartStreaming();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback state is captured before onStopStreaming runs, so it reflects what the user
        // left.
        mWasStreamingPlaying = mVideoStreamManager.isStreamingPlaying();
        mVideoStreamManager.onStopStreaming();
    }

    @Override
    protected void onDestroy() {
        // The manager is released before super.onDestroy. onCreate always assigns it, so it is set
        // by this point.
        mVideoStreamManager.finalizer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Streaming stops before finish so playback ends at once. The key event is still
            // passed to super afterwards.
            mVideoStreamManager.onStopStreaming();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
