/*
 * Runs a live stream panel that plays either in a VideoView or, for one provider, in a WebView,
 * and manages an overlay controller bar with play/pause, mute, full volume, a volume slider and a
 * fullscreen button. The constructor finds the views under a given root, sets their icons, wires
 * the touch and click listeners, and parses the stream URL from DataController. Starting a stream
 * checks sign-in, then balance, then the URL, and reports the result through the
 * IStreamingAllowedCallback before it picks a player. Stopping sets the state to STOPPED and halts
 * the VideoView. All bar listeners share one Handler and one hide Runnable, and the play/pause
 * choice and the auto-hide both read mCurrentState.
 */
package com.renbevia.sportsbookModule.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.VideoStreamFullscreenActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.VideoProviders;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.rey.material.widget.Slider;

public class VideoStreamManager {

    public static final String TAG = "VideoStreamManager";
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds this
     * object, and the hide Runnable runs on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * True from a start attempt until onStopStreaming; a VideoView error shows the failure dialog
     * only while it is true.
     */
    private boolean isVideoChecked = false;
    /**
     * Stays null until updateStreamUri parses a URL; while null, onStartStreaming reports
     * BROKEN_LINK and plays nothing.
     */
    private Uri mStreamUri = null;
    private WebView webView;
    private DataController dataController = DataController.getInstance();
    private FragmentActivity mActivity;
    private AudioManager mAudioManager;
    private Context mContext;
    private int mMaxVolume;
    /**
     * Holds the last requested visibility and is set at once, before the fade finishes; the touch
     * listener reads it to choose between cancelling a pending hide and showing the bar.
     */
    private boolean mIsMediaControllerBarVisible = false;
    private View mMediaControllerLayout;
    private Slider mSlider;
    private TextView mPlayPauseButton;
    /**
     * One instance is used by every postDelayed and removeCallbacks call, so removing it cancels
     * any queued hide, whichever listener queued it.
     */
    private final Runnable mHideBarRunnable = new Runnable() {
        @Override
        public void run() {
            toggleMediaControllerBar(false);
        }
    };
    /**
     * INITIALIZING and PLAYING both count as active, both for the play/pause button and for
     * queuing the auto-hide.
     */
    enum StreamingState {
        STOPPED, INITIALIZING, PLAYING
    }
    private IStreamingAllowedCallback onDeliverStreamCode;
    /**
     * True when hosted in the fullscreen activity: the fullscreen icon becomes the exit icon, and
     * that button finishes the activity instead of opening it.
     */
    private boolean mFromFullScreenActivity = false;
    private StreamingState mCurrentState = StreamingState.STOPPED;
    private VideoView videoView;
    /**
     * The root must contain every id looked up below, since the views are used straight away. The
     * constructor ends with updateStreamUri, so a URL already known at construction is ready for
     * onStartStreaming.
     */
    public VideoStreamManager(View root, FragmentActivity activity, boolean fullScreenMode,
            IStreamingAllowedCallback onDeliverStreamCode) {
        mActivity = activity;
        this.onDeliverStreamCode = onDeliverStreamCode;

        // A FragmentActivity is a Context, so this cast always succeeds.
        mContext = (Context) mActivity;
        mFromFullScreenActivity = fullScreenMode;

        View videoViewLayout = root.findViewById(R.id.video_view_layout);

        // used to set the stream volume from the slider
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // to detect max volume level
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mMediaControllerLayout = root.findViewById(R.id.media_controller_bar_layout);
        mPlayPauseButton = root.findViewById(R.id.media_pause_play_icon);

        TextView mNoAudioButton = root.findViewById(R.id.media_no_audio_icon);

        TextView mFullAudioButton = root.findViewById(R.id.media_full_audio_icon);

        TextView mFullScreenButton = root.findViewById(R.id.media_fullscreen_icon);

        mSlider = root.findViewById(R.id.media_audio_slider);

        videoView = root.findViewById(R.id.video_view);
        // Returning true marks the error as handled, so the VideoView shows none of its own error
        // handling; the dialog appears only for a stream that was started and not stopped.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (isVideoChecked) {
                    DialogUtils.showFaulureDialog(mActivity,
                            mContext.getResources().getString(R.string.msg_video_not_available));
                }

                return true;
            }
        });
        webView = root.findViewById(R.id.web_view);


        IconsUtils.setIcon(mPlayPauseButton,
                DataController.iconsConteyner.sp_icons_pause,
                IconsTypeEnum.icon_sp_icons_new_pause);


        IconsUtils.setIcon(mNoAudioButton,
                DataController.iconsConteyner.icon_iconset_no_sound,
                IconsTypeEnum.icon_iconset_no_sound);

        IconsUtils.setIcon(mFullAudioButton,
                DataController.iconsConteyner.icon_iconset_full_sound,
                IconsTypeEnum.icon_iconset_full_sound);

        if (mFromFullScreenActivity) {
            IconsUtils.setIcon(mFullScreenButton,
                    DataController.iconsConteyner.icon_fullscreen_exit,
                    IconsTypeEnum.icon_fullscreen_exit);
        } else {
            IconsUtils.setIcon(mFullScreenButton,
                    DataController.iconsConteyner.icon_fullscreen_enter,
                    IconsTypeEnum.icon_fullscreen_enter);
        }

        // Starts at position 1f, the same position the full-audio button sets.
        mSlider.setPosition(1f, false);
        mSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // Integer math that truncates: with mMaxVolume 15 and newValue 50, 15 * 50 = 750
                // and 750 / 100 gives volume 7.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (mMaxVolume * newValue) / 100, AudioManager.FLAG_VIBRATE);
                // removing any hide bar action to avoid hiding the bar with the listening action
                mHandler.removeCallbacks(mHideBarRunnable);
                handlerPostDelay(isStreamingPlaying() || isStreamingInitializing());
            }
        });

        // One listener serves both the bar and the video area. Returning true consumes every
        // event, so the view keeps getting the MOVE and UP events of the same gesture.
        View.OnTouchListener barOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                switch (event.getAction()) {

                    // DOWN and POINTER_DOWN fall through into the MOVE block, so any finger
                    // contact is handled the same way.
                    case MotionEvent.ACTION_DOWN:
                        // detected the scale movement
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_MOVE: {  // detected any fingers (at least) movement on the screen
                        if (mIsMediaControllerBarVisible) {
                            mHandler.removeCallbacks(mHideBarRunnable); // because it should be shown
                        } else {
                            toggleMediaControllerBar(true);
                        }
                    }
                    break;
                    // Lifting or cancelling queues a hide only while the stream is active, so a
                    // stopped stream leaves the bar on screen.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE: {
                        handlerPostDelay(isStreamingPlaying() || isStreamingInitializing());
                    }
                    break;
                }
                return true;
            }
        };

        mMediaControllerLayout.setOnTouchListener(barOnTouchListener);
        videoViewLayout.setOnTouchListener(barOnTouchListener);

        // One click handler for all four buttons, chosen by view id; every branch then re-arms the
        // auto-hide below.
        View.OnClickListener barOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.media_fullscreen_icon) {
                    // In fullscreen mode the activity to close is fetched from ViewController
                    // rather than taken from mActivity.
                    if (mFromFullScreenActivity) {
                        ViewController.getViewController().getVideoStreamFullscreenActivity().finish();
                    } else {
                        VideoStreamFullscreenActivity.intentTo(mContext);
                    }
                } else if (viewId == R.id.media_pause_play_icon) {
                    // A stopped stream starts; an INITIALIZING or PLAYING one stops.
                    if (!isStreamingPlaying() && !isStreamingInitializing()) {
                        onStartStreaming();
                    } else {
                        onStopStreaming();
                        // The web view stream is halted only by this button, not on pause.
                        webView.loadUrl("about:blank");
                    }
                } else if (viewId == R.id.media_no_audio_icon) {
                    // Mute and full volume only move the slider, to position 0 or 1.
                    mSlider.setPosition(0, false);
                } else if (viewId == R.id.media_full_audio_icon) {
                    mSlider.setPosition(1, false);
                }

                // Each tap re-arms the auto-hide. A click removes an earlier pending hide first,
                // so no more than one is queued.
                mHandler.removeCallbacks(mHideBarRunnable);
                handlerPostDelay(isStreamingPlaying() || isStreamingInitializing());
            }
        };

        mFullScreenButton.setOnClickListener(barOnClickListener);
        mPlayPauseButton.setOnClickListener(barOnClickListener);
        mNoAudioButton.setOnClickListener(barOnClickListener);
        mFullAudioButton.setOnClickListener(barOnClickListener);

        updateStreamUri();
    }

    /**
     * Reads the URL from DataController on each call. Any exception from the lookup or from
     * parsing is swallowed, and mStreamUri keeps its earlier value, which stays null if no parse
     * has ever succeeded.
     */
    public void updateStreamUri() {
        try {
            mStreamUri = Uri.parse(DataController.getInstance().getVideoUrl());
        } catch (Exception e) {
        }
    }

    public boolean isStreamUriNull() {
        return mStreamUri == null;
    }


    /**
     * The checks run in order and stop at the first failure: not signed in gives IS_NOT_SIGNED_IN,
     * a balance of zero or less gives INSUFFICIENT_BALANCE, and a null URI gives BROKEN_LINK. Only
     * the final branch touches the players.
     */
    public void onStartStreaming() {
        if (dataController.isSignIn()) {

            if (dataController.getProfileData().getUserProfileGlobal().getBalance() > 0) {
                if (!isStreamUriNull()) {

                    // OK is sent before the player is set up, so the callback gets OK even if the
                    // try block below throws.
                    onDeliverStreamCode.onDeliverStreamStatus(
                            IStreamingAllowedCallback.ResultCodes.OK);

                    LogUtils.w(VideoStreamManager.class.getSimpleName(),
                            "Trying to open following uri: " + mStreamUri);

                    IconsUtils.setIcon(mPlayPauseButton,
                            DataController.iconsConteyner.sp_icons_pause,
                            IconsTypeEnum.icon_sp_icons_new_pause);
                    mPlayPauseButton.invalidate();

                    // Set before playback begins, so errors during VideoView startup already raise
                    // the dialog.
                    isVideoChecked = true;
                    try {
                        LogUtils.e("videoUrl", DataController.getInstance().getVideoUrl());
                        // For the TWICH_TYPE provider the raw URL string is loaded in the WebView
                        // instead of mStreamUri. mCurrentState then becomes INITIALIZING, so the
                        // play/pause button stops the stream.
                        if(VideoProviders.getProvider(String.valueOf(DataController.getInstance().getCurrentGameProviderId())) == VideoProviders.TWICH_TYPE){
                            webView.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.GONE);
                            initializeWebView(DataController.getInstance().getVideoUrl());
                            mCurrentState = StreamingState.INITIALIZING;
                        } else {
                            webView.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);

                            videoView.setVideoURI(mStreamUri);
                            videoView.start();
                            mCurrentState = StreamingState.INITIALIZING;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    onDeliverStreamCode.onDeliverStreamStatus(
                            IStreamingAllowedCallback.ResultCodes.BROKEN_LINK);
                }
            } else {
                onDeliverStreamCode.onDeliverStreamStatus(
                        IStreamingAllowedCallback.ResultCodes.INSUFFICIENT_BALANCE);
            }
        } else {
            onDeliverStreamCode.onDeliverStreamStatus(
                    IStreamingAllowedCallback.ResultCodes.IS_NOT_SIGNED_IN);
        }
    }

    /**
     * Clears every pending callback and message on mHandler, not only the hide Runnable, then
     * shows the bar with the play icon so the user can start again. It resets isVideoChecked, so
     * errors after a stop raise no dialog.
     */
    public void onStopStreaming() {
        mHandler.removeCallbacksAndMessages(null);

        toggleMediaControllerBar(true);
        IconsUtils.setIcon(mPlayPauseButton,
                DataController.iconsConteyner.sp_icons_play,
                IconsTypeEnum.icon_sp_icons_new_play);
        mPlayPauseButton.invalidate();

        mCurrentState = StreamingState.STOPPED;

        toggleMediaControllerBar(true);
        // Stops the VideoView and resets isVideoChecked only when videoView is non-null.
        if (videoView != null) {

            videoView.stopPlayback();
            isVideoChecked = false;
        }
    }

    /**
     * Sets up the WebView for the page: JavaScript, DOM storage and automatic popup windows are
     * allowed. Each call installs a new WebChromeClient and a new WebViewClient, then loads
     * urlString.
     */
    private void initializeWebView(String urlString) {
        Log.e("videoURL", urlString);
        System.out.println("videoURL "+urlString);
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(urlString);
        // setAcceptThirdPartyCookies exists only from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Each link the page navigates to is loaded into this same WebView; returning true cancels
        // the default handling of that navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                webView.playSoundEffect(1);
                return true;
            }

            // Load errors and page completion are ignored, so a failed page raises no dialog,
            // unlike VideoView errors.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }
        });
    }

    /**
     * Only PLAYING counts here; callers that treat a starting stream as active also check
     * isStreamingInitializing.
     */
    public boolean isStreamingPlaying() {
        return StreamingState.PLAYING == mCurrentState;
    }

    public boolean isStreamingStopped() {
        return StreamingState.STOPPED == mCurrentState;
    }

    public boolean isStreamingInitializing() {
        return StreamingState.INITIALIZING == mCurrentState;
    }

    /**
     * Sets mIsMediaControllerBarVisible at once and fades the alpha to 1 or 0. The layout is made
     * VISIBLE before a fade-in so the fade can be seen, and GONE only after a fade-out ends, so it
     * then takes up no space and gets no touches; taps on the video area still bring it back.
     */
    private void toggleMediaControllerBar(final boolean showBar) {
        mIsMediaControllerBarVisible = showBar;
        if (showBar) {
            mMediaControllerLayout.setVisibility(View.VISIBLE);
        }

        mMediaControllerLayout.animate()
                .alpha(showBar ? 1f : 0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (!showBar) {
                            mMediaControllerLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Queues the hide 2500 ms later only when isPlaying is true; callers pass the active state, so
     * a stopped stream never auto-hides its bar.
     */
    private void handlerPostDelay(boolean isPlaying) {
        if (isPlaying) {
            mHandler.postDelayed(mHideBarRunnable, 2500);
        }
    }

    public void finalizer() {

    }
}
