/*
 * Runs the app's welcome screen: on a first start it downloads the remote AppConfig with Retrofit,
 * stores it in DataController, asks for storage permission, checks that the socket server is
 * reachable and compares version codes, and may download and launch a newer APK before init runs.
 * init wires the sign-in, guest, registration, forgot-password and birth-date controls from config
 * flags and starts or undoes Pushy registration. Sign-in requests go to NetworkController or
 * IntegrationNetworkController, and public methods such as animationEnd, showSignInErrorMessage
 * and openBirthDateSelectionView post their work with runOnUiThread, so they can be called from
 * other threads. The static flags sIsNeedUpdate and sIsNeedRecreate decide whether onCreate
 * fetches config, recreates for a locale, or goes straight to init.
 */
package com.renbevia.sportsbookModule.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.services.CountDownTimerPausable;
import com.renbevia.sportsbookModule.activities.services.RealityCheckService;
import com.renbevia.sportsbookModule.activities.webview.ActivityWebView;
import com.renbevia.sportsbookModule.activities.webview.WebPAgeType;
import com.renbevia.sportsbookModule.contries.CountryDetailsManager;
import com.renbevia.sportsbookModule.contries.CountryManager;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.MyApplication;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.CountryDetails;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.fcm.MyFirebaseMessagingService;
import com.renbevia.sportsbookModule.fragments.dialog.EkengDialogFragment;
import com.renbevia.sportsbookModule.interfaces.IConfigGetter;
import com.renbevia.sportsbookModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LoadAnimation;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.PackageUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.OldAppUpdater;
import com.renbevia.sportsbookModule.views.PinEntryEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.sjl.foreground.Foreground;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import me.pushy.sdk.Pushy;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Also the listener for CountryDetailsManager: once a config download succeeds, getAppConfig asks
 * for country details, and the two callbacks at the end of the class build the CountryManager from
 * the config's country lists either way.
 */
public class WelcomeViewActivity extends AppCompatActivity implements CountryDetailsManager.OnCountryDetailsListener {

    /**
     * Dialog id given to showDialog and dismissDialog; onCreateDialog builds the horizontal
     * download progress dialog for this id.
     */
    public static final int progress_bar_type = 0;
    /**
     * Extra key set by startActivity when the config asks for an expanded login; if it is true in
     * the launching intent, onResume opens the login fields after 250 ms.
     */
    public static final String TAG_SHOW_LOGIN_BAR_EXPANDED = "tag_show_login_bar_expanded";
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 1;
    private static final int OLD_APP_REQUEST_CODE = 9;
    /**
     * Gate against sending a second sign-in while one is pending: login sets it false just before
     * sending a request and true when a field fails validation. It is static, so its value
     * outlives this activity instance.
     */
    public static boolean sCanSignIn = true;
    /**
     * While true, onCreate runs the full startup (config download, permission, update check). It
     * becomes false when startActivity or startActivityWelcome is called with isNeedUpdate, or
     * when CheckerUpdater finds no update, and from then on onCreate calls init directly.
     */
    private static boolean sIsNeedUpdate = true;
    /**
     * When true and sIsNeedUpdate is also true, onCreate applies the locale and recreates once;
     * the flag is cleared first so the recreated instance takes the config path instead of
     * looping.
     */
    private static boolean sIsNeedRecreate = false;
    /**
     * Site name from the downloaded config; static so it survives recreation, and init shows it as
     * the logo title.
     */
    private static String logoName = "";
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Birth date picked in the sign-in form, formatted by format; null or empty means none picked,
     * and goToInitialView resets it to empty.
     */
    private static String birthDate;
    /**
     * The same picked date as used by the separate birth-date screen, checked before
     * autoLoginWithDate is sent.
     */
    private static String birthDateInBirthDateSelectionView;
    /**
     * Set by login from the form just before a sign-in request is sent.
     */
    public static String userName;
    public static String password;
    /**
     * Registered with Foreground in onCreate. Coming to the foreground restarts paused
     * reality-check timers and reconnects the socket; going to the background pauses unfinished
     * timers and disconnects. It reads the stored AppConfig on each switch, so it expects a config
     * to have been set.
     */
    static Foreground.Listener foregroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
            if (DataController.getInstance().getAppConfig().getMain().isHaveRealityCheck()) {
                CountDownTimerPausable countDownTimerSessionDuration = DataController.getInstance().getCountDownTimerSessionDuration();
                // Only a paused timer is restarted, so a timer that is running or was never paused
                // is left alone.
                if (countDownTimerSessionDuration != null && countDownTimerSessionDuration.isPaused()) {
                    countDownTimerSessionDuration.start();
                }
                CountDownTimerPausable countDownTimerRealityCheck = DataController.getInstance().getCountDownTimerRealityCheck();
                if (countDownTimerRealityCheck != null && countDownTimerRealityCheck.isPaused()) {
                    countDownTimerRealityCheck.start();
                }
            }
            NetworkController.getNetworkController().reconnectToSocket();
        }

        @Override
        public void onBecameBackground() {
            if (DataController.getInstance().getAppConfig().getMain().isHaveRealityCheck()) {
                CountDownTimerPausable countDownTimerSessionDuration = DataController.getInstance().getCountDownTimerSessionDuration();
                // Finished timers are skipped; only one still counting is paused.
                if (countDownTimerSessionDuration != null && !countDownTimerSessionDuration.isFinished) {
                    countDownTimerSessionDuration.pause();
                }
                CountDownTimerPausable countDownTimerRealityCheck = DataController.getInstance().getCountDownTimerRealityCheck();
                if (countDownTimerRealityCheck != null && !countDownTimerRealityCheck.isFinished) {
                    countDownTimerRealityCheck.pause();
                }
            }
            NetworkController.getNetworkController().disconnectToSocket();
        }
    };
    /**
     * Language codes and display names from the config, passed as parallel arrays to the language
     * dialog.
     */
    private String[] localeArrayShortName;
    private String[] localeArrayFullName;
    private Map<String, String> localeLanguagesMap;
    /**
     * Shape of the stored birth date; for example the fifth day of the third month of a year 1990
     * gives "1990-03-05".
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set in CheckerUpdater's background step and read in its onPostExecute: false means no active
     * network was found.
     */
    private boolean connection = false;
    /**
     * True when the socket host could not be reached, which makes onPostExecute show a dialog that
     * closes the activity.
     */
    private boolean noServerConnection = false;
    /**
     * True once an update is needed; isNeedUpdate and the download branch set it, and
     * onPostExecute then shows the update dialog instead of calling init.
     */
    private boolean needToUp = false;
    private boolean isPermissionDialogShow;
    /**
     * From the config: when Pushy is off, init unregisters from Pushy if this is true.
     */
    private boolean needToUnRegisterPushMeNotifications;
    private String TAG = WelcomeViewActivity.class.getSimpleName();
    private boolean isOperatorIntegrationEnabled;
    private String pushyMeTopicName;
    private boolean havePushyMeNotifications;
    /**
     * Swarm websocket URL from the config, probed by isServerConnected.
     */
    private String socketUrl;
    private AlertDialog dialogRemoveOldApp;
    /**
     * Version code from the config that differs from the installed one, recorded by isNeedUpdate.
     */
    private String updateResult;
    private OldAppUpdater<WelcomeViewActivity> oldAppUpdater;
    private String oldPackage;
    private EditText loginEditText;
    private EditText passwordEditText;
    private PinEntryEditText pinEditText;
    private LinearLayout pinLayout;
    private RelativeLayout signInMainView;
    private ConstraintLayout birthDateSelectionMainView;
    private RelativeLayout logoLayout;
    private View loginLayout;
    private View registerAndForgetPasswdLayout;
    private View registrationLayout;
    private Button signInButton;
    private Button signInBtnInBirthDateSelectionView;
    private TextView changeLanguageSettingTv;
    private Button enterAsGuest;
    private Button forgotPassword;
    private Button registration;
    private Button registerInSignin;
    private TextView back;
    private ImageView ivDivider;
    private TextView calendarIcon;
    private DataController dataController;
    private TextView birthDateEditText;
    private TextView birthDateEditTextInBirthDateSelectionView;
    /**
     * True between goToLoginView and goToInitialView; login uses it so the first tap on sign-in
     * opens the fields and a later tap submits them.
     */
    private boolean isLoginLayoutOpen = false;
    private boolean clickedOnButton = false;
    /**
     * Chooses what showContentOrLoadingIndicator does: true fades the loading overlay out, false
     * fades it in.
     */
    private boolean contentLoaded = true;
    private LinearLayout animContent;
    private TextView appNameText;
    private TextView logoTitleTextView;
    private ProgressDialog pDialog;
    /**
     * Last date accepted in the picker; all three zero means nothing has been picked, and the
     * picker then starts at its upper bound.
     */
    private int day, month, year;
    private Resources resources;
    /**
     * Set by the first back press at the top level, which only warns; nothing in this class clears
     * it, so each later top-level press moves the task to the back.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Local path and remote URL of the APK, both set by checkUpdate before CheckerUpdater runs.
     */
    private String filePath;
    private String fileUrl;
    private Button cancelBtnInBirthDateSelectionView;
    private RelativeLayout birthDateRelLayout;
    private RelativeLayout birthDateRelLayoutInBirthDateSelectionView;


    /**
     * Reads the stored config, so it must run after a config has been set. With isNeedUpdate the
     * new activity clears the task and sIsNeedUpdate is cleared, so the new instance calls init
     * without downloading the config again.
     */
    public static void startActivity(Context context, boolean isNeedUpdate) {
        Intent intent = new Intent(context, WelcomeViewActivity.class);

        if (DataController.getInstance().getAppConfig().getMain().isHaveOpenLoginExpanded()) {
            Bundle bun = new Bundle();
            bun.putBoolean(TAG_SHOW_LOGIN_BAR_EXPANDED, true);
            intent.putExtras(bun);
        }

        if (isNeedUpdate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sIsNeedUpdate = false;
        }
        context.startActivity(intent);
    }

    /**
     * Same as startActivity but never adds the expanded-login extra.
     */
    public static void startActivityWelcome(Context context, boolean isNeedUpdate) {
        Intent intent = new Intent(context, WelcomeViewActivity.class);

        if (isNeedUpdate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sIsNeedUpdate = false;
        }
        context.startActivity(intent);
    }

    public static void setIsNeedUpdate(boolean isNeedUpdate) {
        WelcomeViewActivity.sIsNeedUpdate = isNeedUpdate;
    }

    public static void setsIsNeedRecreate(boolean sIsNeedRecreate) {
        WelcomeViewActivity.sIsNeedRecreate = sIsNeedRecreate;
    }

    /**
     * Replaces the override with the base context's configuration and puts back only the requested
     * uiMode, so locale and font settings come from the base context while the night-mode choice
     * of the override survives. With a null override the base class gets null unchanged.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_view);

        // Any exception while registering the foreground listener finishes the activity before the
        // views are set up.
        try {
            Foreground.get().addListener(foregroundListener);
        } catch (Exception e) {
            finish();
        }

        animContent = findViewById(R.id.load_content);
        signInMainView = findViewById(R.id.registration_signin_main_layout);
        birthDateSelectionMainView = findViewById(R.id.birth_date_selection_main_layout);
        enterAsGuest = findViewById(R.id.b_enter_as_guest);
        signInButton = findViewById(R.id.login);
        changeLanguageSettingTv = findViewById(R.id.change_language_setting_tv);
        registration = findViewById(R.id.b_register);
        loginEditText = findViewById(R.id.login_user_name);
        passwordEditText = findViewById(R.id.login_user_password);
        pinEditText = findViewById(R.id.login_user_password_pin);
        birthDateEditText = findViewById(R.id.edit_birth_date);
        birthDateEditTextInBirthDateSelectionView = findViewById(R.id.edit_birth_date_in_separate_layout);
        birthDateRelLayout = findViewById(R.id.rel_birth_date);
        birthDateRelLayoutInBirthDateSelectionView = findViewById(R.id.birth_date_separate_layout_section);
        cancelBtnInBirthDateSelectionView = findViewById(R.id.btn_cancel_in_birth_date_selection_layout);
        signInBtnInBirthDateSelectionView = findViewById(R.id.btn_sign_in_in_birth_date_selection_layout);
        passwordEditText.setSingleLine();
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        loginLayout = findViewById(R.id.login_layout);
        registerAndForgetPasswdLayout = findViewById(R.id.layout_register_forget_passwd);
        forgotPassword = findViewById(R.id.b_forgot_password);
        registrationLayout = findViewById(R.id.register_layout);
        registerInSignin = findViewById(R.id.b_register_in_signin);
        ivDivider = findViewById(R.id.iv_divider);
        back = findViewById(R.id.back);
        appNameText = findViewById(R.id.app_name_text);
        logoTitleTextView = findViewById(R.id.logo_title_text);
        logoLayout = findViewById(R.id.logo_layout);
        pinLayout = findViewById(R.id.pin_layout);

        // Each focus change on either field, gained or lost, calls initKeyboardListener, which
        // registers a fresh layout listener on the main view.
        loginEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                initKeyboardListener();
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                initKeyboardListener();
            }
        });
        // An empty click handler makes the loading overlay take touches, so controls under it do
        // not react while it is shown.
        animContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(v);
            }
        });

        // Capitalises the display name of the current language in its own locale; for example
        // "español" becomes "Español".
        String firstLetter = MyApplication.locale.getDisplayLanguage(MyApplication.locale).substring(0, 1).toUpperCase();
        String otherLettersStr = firstLetter + MyApplication.locale.getDisplayLanguage(MyApplication.locale).substring(1);

        changeLanguageSettingTv.setText(otherLettersStr);
        changeLanguageSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers opening the dialog to a later pass of the message loop. The
                // arrays are read through dataController, which initControllers sets during init.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        localeArrayFullName = dataController.getAppConfig().getMain().getAvailableLanguagesFullNameArray();
                        localeArrayShortName = dataController.getAppConfig().getMain().getAvailableLanguagesShortNameArray();
                        DialogUtils.showLanguageChangeDialog(WelcomeViewActivity.this,
                                MyApplication.locale.getLanguage(),
                                localeArrayFullName,
                                localeArrayShortName);
                    }
                });

            }
        });
        registerInSignin.setOnClickListener(new GoToRegistrationListener());
        registration.setOnClickListener(new GoToRegistrationListener());
        enterAsGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAsGuest(v);
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A configured, non-empty web URL opens the reset page in ActivityWebView;
                // otherwise the native screen is chosen by goToForgetPassword. The fields are
                // cleared in both cases.
                AppConfig.MainConfig mainConfig = DataController.getInstance().getAppConfig().getMain();

                if (mainConfig.isHaveWebViewForgotPassword()
                        && !mainConfig.getForgotPasswordWebUrl().isEmpty()) {
                    startWebView(mainConfig.getForgotPasswordWebUrl(), WebPAgeType.CHANGEPASSWORD);
                } else {
                    goToForgetPassword(v);
                }

                loginEditText.setText("");
                passwordEditText.setText("");
                pinEditText.setText("");
            }
        });

        adjustKeyboard();
        // Three startup paths: a pending recreate applies the locale and recreates after 100 ms;
        // otherwise a pending update downloads the config; with no pending update the config is
        // already in DataController and init runs at once.
        if (sIsNeedUpdate) {
            if (sIsNeedRecreate) {
                sIsNeedRecreate = false;
                UtilsDevice.setLocale(this, MyApplication.locale.getLanguage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recreate();
                    }
                }, 100);
            } else {
                getAppConfig();
            }
        } else {
            init();
        }
    }

    /**
     * Starts the messaging service, turns on FCM auto-init, on Android O and later creates the
     * default channel with high importance, lights and vibration, then fetches the FCM token
     * asynchronously and stores it in DataController. A failed token fetch is only logged and
     * leaves the stored token unchanged.
     */
    private void createNotificationChannel() {
        Intent intent1 = new Intent(this, MyFirebaseMessagingService.class);
        startService(intent1);

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(false);
            channel.enableLights(true);
            channel.setLightColor(R.color.asian_filter_layout_color);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        DataController.getInstance().setTokenFCM(token);
                        Log.d("token_FCM", token);

                    }
                });
    }


    /**
     * Opens ActivityWebView with the page type and URL under the extra keys webPAgeType and
     * webURL.
     */
    public void startWebView(String webUrl, WebPAgeType webPAgeType) {
        Intent intent = new Intent(this, ActivityWebView.class);
        intent.putExtra("webPAgeType", webPAgeType);
        intent.putExtra("webURL", webUrl);
        startActivity(intent);
    }

    /**
     * Infers whether the soft keyboard is shown by comparing the root view height with the visible
     * window frame, and hides the logo while it is. Any error while registering is printed and
     * otherwise ignored.
     */
    private void initKeyboardListener() {
        final View mainView = findViewById(R.id.welcome_main_view);
        try {
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private final int DefaultKeyboardDP = 100;

                // Lollipop includes button bar in the root. Add height of button bar (56dp) to maxDiff
                private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 0);

                private final Rect r = new Rect();
                private boolean wasOpened;

                @Override
                public void onGlobalLayout() {
                    // Convert the dp to pixels.
                    int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, mainView.getResources().getDisplayMetrics());

                    // Conclude whether the keyboard is shown or not.
                    mainView.getWindowVisibleDisplayFrame(r);
                    // For example a 2400 px root with a visible frame from 0 to 1500 gives 900,
                    // which is at least 468, so the keyboard counts as shown.
                    int heightDiff = mainView.getRootView().getHeight() - (r.bottom - r.top);
                    boolean isShown = heightDiff >= estimatedKeyboardHeight;

                    // Only a change of state touches the logo, so repeated layout passes with the
                    // keyboard in the same state do nothing.
                    if (isShown == wasOpened) {
                        return;
                    }

                    wasOpened = isShown;
                    if (isShown) {
                        logoLayout.setVisibility(View.INVISIBLE);
                    } else {
                        logoLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Without an active network it shows the retry dialog at once. Otherwise it fetches the config
     * JSON from the host and path string resources with Retrofit and Jackson; the callback stores
     * the config, applies its flags, then starts the permission and update chain and the country
     * lookup.
     */
    private void getAppConfig() {
        System.out.println("isNeedUpdate : config: !!!!!");
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connManager.getActiveNetworkInfo();
        if (ni == null) {
            showNoInternetDialog(R.string.splash_no_conn_dialog_msg);
        } else {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getResources().getString(R.string.config_host))
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();
            final IConfigGetter jsonController = retrofit.create(IConfigGetter.class);
            final Call<AppConfig> call = jsonController.getConfigJson(getResources().getString(R.string.config_path));
            call.enqueue(new Callback<AppConfig>() {
                @Override
                public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                    AppConfig appConfig = response.body();
                    // A response with no body, such as an HTTP error, is logged, and the dialog
                    // whose OK retries is shown, as on a failed request.
                    if(appConfig == null) {
                        LogUtils.e(TAG,"AppConfig == null");
                        ResponseBody e = response.errorBody();
                        if( e != null ){
                            try {
                                LogUtils.e(TAG,"responseBody = " + e.string());
                                Log.v(TAG,"response:" + e);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else{
                            LogUtils.e(TAG,"responseBody == null");
                        }
                        showNoInternetDialog(R.string.msg_download_fail);
                    }else {
                        // Stored first because the calls below, and later init, read the config
                        // back through DataController.
                        DataController.getInstance().setAppConfig(appConfig);
                        if (appConfig.getMain().isHaveFCMNotification()) {
                            createNotificationChannel();
                        }
                        if (appConfig.getMain().isAsianType()) {
                            AppData.setAsianType(appConfig.getMain().isAsianType());
                            ViewController.getViewController().setAsianGameListTypeFragment();
                            ViewController.getViewController().setAsianQuickBetListFragment();
                        }
                        DataController.getInstance().setDefaultCurrencyName(appConfig.getMain().getRegistrationConfig().getDefaultCurrency());
                        // Only fills the time format when none is saved, so a format the user
                        // already chose is kept.
                        if (DataController.appSettings.getCurrentFormatType() == null) {
                            DataController.appSettings.setCurrentFormatType(appConfig.getMain().isDefaultTimeFormat12() ? FormatTypes.HOURS12 : FormatTypes.HOURS24);
                        }
                        LogUtils.v(TAG, "AppConfig successfully downloaded");
                        DataController.getInstance().initSettingsTypes();
                        // Grants lead to checkUpdate, which only starts an AsyncTask; its
                        // onPostExecute, where init runs, comes after this callback returns, so
                        // the fields assigned below are set before init reads them.
                        verifyStoragePermissions(WelcomeViewActivity.this);
                        logoName = appConfig.getMain().getSiteName();
                        localeArrayFullName = response.body().getMain().getAvailableLanguagesFullNameArray();
                        localeArrayShortName = response.body().getMain().getAvailableLanguagesShortNameArray();
                        isOperatorIntegrationEnabled = appConfig.getMain().isOperatorIntegrationEnabled();
                        havePushyMeNotifications = appConfig.getMain().isHavePushMeNotifications();
                        pushyMeTopicName = appConfig.getMain().getPushMeNotificationsTopicName();
                        needToUnRegisterPushMeNotifications = appConfig.getMain().isNeedToUnRegisterPushyMeNotifications();


                        //forget password handle
                        forgotPassword
                                .setVisibility(
                                        DataController
                                                .getInstance()
                                                .getAppConfig()
                                                .getMain()
                                                .isResetPasswordEnabled() ? View.VISIBLE : View.GONE
                                );
                        // The result arrives in onCountryDetailsProvided or onCountryDetailsError.
                        CountryDetailsManager.getInstance().getCountryDetails(WelcomeViewActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<AppConfig> call, Throwable t) {
                    // A transport failure, such as no route or a parse error, shows the same retry
                    // dialog as an empty body.
                    LogUtils.e(TAG, "Couldn't download AppConfig: " + t.getMessage());
                    showNoInternetDialog(R.string.msg_download_fail);
                }
            });
        }
    }

    /**
     * dataController is only set by init, so the reality-check service is stopped only when init
     * ran and the config enables the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataController != null && dataController.getAppConfig().getMain().isHaveRealityCheck()) {
            stopService(new Intent(this, RealityCheckService.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as on a cancelled prompt, counts as a denial and leads to the
        // dialog whose OK closes the activity.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkUpdate();
                    if (havePushyMeNotifications) {
                        registerPushy();
                    }
                } else {
                    showPermissionDialog();
                }
            }
        }

    /**
     * Registers on a background task when the device has no Pushy registration, otherwise starts
     * listening with the stored token; in both cases it also starts a separate task to subscribe
     * to the configured topic.
     */
    private void registerPushy() {
        if (!Pushy.isRegistered(getApplicationContext())) {
            new RegisterForPushNotificationsAsync().execute();
        } else {
            listenPushy("listen pushy when it's registered and has stored token in device");
        }
            subscribeToTopicPushy();
    }

    /**
     * Starts the topic unsubscribe and the unregister as two separate background tasks.
     */
    private void unRegisterPushy() {
            unSubscribeFromTopicPushy();
            new UnRegisterPushNotifAsync().execute();
    }

    /**
     * A cancelled result with no data for OLD_APP_REQUEST_CODE closes the activity and ends the
     * process.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == OLD_APP_REQUEST_CODE && data == null && resultCode == Activity.RESULT_CANCELED) {
            finish();
            System.exit(0);
        }
    }

    /**
     * The label passed in only tags the log line that prints the device token.
     */
    private void listenPushy(String from) {
        // Start listening for notifications
        Pushy.listen(getApplicationContext());
        LogUtils.i("MyApp", from + ": " + Pushy.getDeviceCredentials(getApplicationContext()).token);
    }

    private void subscribeToTopicPushy() {
        new SubscribeTopicPushNotifAsync().execute();
    }

    private void unSubscribeFromTopicPushy() {
        new UnSubscribeTopicPushNotifAsync().execute();
    }


    /**
     * The dialog cannot be cancelled, and its OK calls getAppConfig again, so the user loops here
     * until the config downloads. Nothing is shown while the activity is finishing, since a dialog
     * cannot be attached to a window that is going away.
     */
    private void showNoInternetDialog(int message) {
        if (!isFinishing()) {
            new android.app.AlertDialog.Builder(WelcomeViewActivity.this)
                    .setTitle(R.string.msg_no_internet)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    getAppConfig();
                                }
                            })
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * With the permission already granted it goes straight to checkUpdate; otherwise it prompts,
     * and the answer arrives in onRequestPermissionsResult with request code
     * WRITE_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(WelcomeViewActivity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    WRITE_EXTERNAL_STORAGE
            );
        } else {
            activity.checkUpdate();
        }
    }

    /**
     * Runs once the config is in DataController. Controllers are set up first because the steps
     * after read DataController state; then it wires the back, birth-date and birth-date-screen
     * buttons, applies the config flags to the form, and registers or unregisters Pushy.
     */
    private void init() {
        initControllers();
        ViewController.getViewController().setWelcomeActivity(this);
        DataController.setResources(this.getResources());
        DataController.getInstance().setBetTypesArray(DataController.getInstance().getAppConfig().getBetting());
        IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        logoTitleTextView.setText(logoName);

        birthDateRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthDate(v);
            }
        });

        birthDateRelLayoutInBirthDateSelectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthDate(v);
            }
        });

        cancelBtnInBirthDateSelectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        signInBtnInBirthDateSelectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The separate screen signs in with the stored JWE token and the picked date, and
                // shows the loading overlay while the request runs; with no date picked it only
                // warns.
                if (TextUtils.isEmpty(birthDateInBirthDateSelectionView)) {
                    openMessageDialog(getString(R.string.msg_birthdate_empty_login_view));
                } else {
                    contentLoaded = false;
                    showContentOrLoadingIndicator();
                    NetworkController.getNetworkController().autoLoginWithDate(DataController.getInstance().getJweToken(), birthDateInBirthDateSelectionView);
                }
            }
        });

        resources = this.getResources();
        // The birth-date field and its calendar icons are shown only when the config requires a
        // birth date to sign in.
        if (DataController.getInstance().getAppConfig().getMain().isSigninWithBirthDate()) {
            calendarIcon = findViewById(R.id.calendar_icon);
            TextView calendarIconInSeparateLayout = findViewById(R.id.calendar_icon_in_separate_layout);
            IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
            IconsUtils.setIcon(calendarIconInSeparateLayout, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
            birthDateRelLayout.setVisibility(View.VISIBLE);
        } else {
            birthDateRelLayout.setVisibility(View.GONE);
        }

        disableRegistration();
        disableEnterAsGuest();

        // With the PIN option the PIN box gets the configured length and replaces the password
        // field; login then reads the PIN instead of the password.
        if (DataController.getInstance().getAppConfig().getMain().isHavePinOption()) {
            pinEditText.setmNumChars(DataController.getInstance().appConfig.getMain().getPinCharsCount());
            pinLayout.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.GONE);
        } else {
            pinLayout.setVisibility(View.GONE);
            passwordEditText.setVisibility(View.VISIBLE);
        }

        // Registration wins when Pushy is on; unregistration happens only when Pushy is off and
        // the config asks for it.
        if (havePushyMeNotifications) {
            registerPushy();
        } else {
            if (needToUnRegisterPushMeNotifications) {
                unRegisterPushy();
            }
        }

        appNameText.setVisibility(DataController.getInstance().getAppConfig().getMain().haveAppName() ? View.VISIBLE : View.GONE);
    }

    /**
     * In landscape the window is not resized for the keyboard; in portrait it is resized so the
     * form stays visible.
     */
    private void adjustKeyboard() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Hands the activity or application context to the data, network, integration and sportsbook
     * controllers.
     */
    private void initControllers() {
        dataController = DataController.getInstance();
        dataController.initDataController(this);
        dataController.setContext(this);
        NetworkController.getNetworkController().initNetworkController(this.getApplicationContext());
        IntegrationNetworkController.getNetworkController().initNetworkController(this.getApplicationContext());
        SportsbookController.getInstance().setContext(this);

    }

    /**
     * Shows the loading overlay when the login-from-settings or first-time-login flag is set, and
     * clears both so the overlay starts only once per flag; otherwise the overlay is faded out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
        NetworkController.getNetworkController().updateLenguagePack(this);

        if (ViewController.loginFromSetting ||
                ViewController.isFirstTimeLogin) {
            contentLoaded = false;
            ViewController.loginFromSetting = false;
            ViewController.isFirstTimeLogin = false;
        } else {
            contentLoaded = true;
        }
        showContentOrLoadingIndicator();

        // Keeps the keyboard hidden and opens the login fields after 250 ms when the launching
        // intent asked for an expanded login.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().getBoolean(TAG_SHOW_LOGIN_BAR_EXPANDED, false))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disableRegistration();
                    goToLoginView();
                }
            }, 250);
        }
    }

    /**
     * Marks the session as a guest, logs out any user, clears the fields, then lets
     * notifyViewUpdate choose the next screen.
     */
    public void enterAsGuest(View v) {
        dataController = DataController.getInstance();

        dataController.setIsGuest(true);
        dataController.logout();
        loginEditText.setText("");
        passwordEditText.setText("");
        pinEditText.setText("");
        notifyViewUpdate();

    }

    /**
     * The first tap only opens the login fields; with them open it validates and sends. For
     * example user "bob" with an empty password shows the password or PIN message and sets
     * sCanSignIn true; with both filled and no birth date required, a request is sent and
     * sCanSignIn becomes false.
     */
    public void login(View view) {
        if (isLoginLayoutOpen) {
            userName = loginEditText.getText().toString();
            password = dataController.getAppConfig().getMain().isHavePinOption() ? pinEditText.getText().toString() : passwordEditText.getText().toString();
            boolean isSignInWithDate = false;
            if (DataController.getInstance().getAppConfig() != null) {
                isSignInWithDate = DataController.getInstance().getAppConfig().getMain().isSigninWithBirthDate();
            }

            if (userName.equals("") || password.equals("")) {
                String str = "";
                if (userName.equals("")) {
                    str = getResources().getString(R.string.msg_username_empty_login_view);
                } else {
                    str = DataController.getInstance().getAppConfig().getMain().isHavePinOption() ? getResources().getString(R.string.msg_pin_empty_login_view) : getResources().getString(R.string.msg_password_empty_login_view);
                }
                openMessageDialog(str);
                sCanSignIn = true;
            } else {
                // When a birth date is required its presence decides sCanSignIn; when it is not,
                // sCanSignIn keeps whatever value it already has, so a request still pending
                // blocks another one.
                if (isSignInWithDate) {
                    if (TextUtils.isEmpty(birthDate)) {
                        openMessageDialog(getString(R.string.msg_birthdate_empty_login_view));
                        sCanSignIn = false;
                    } else {
                        sCanSignIn = true;
                    }
                }

                if (sCanSignIn) {
                    sCanSignIn = false;

                    // Operator integration sends the login through IntegrationNetworkController
                    // and never sends a birth date; otherwise NetworkController is used, with the
                    // date when the config requires it.
                    if (!isOperatorIntegrationEnabled) {
                        if (isSignInWithDate) {
                            NetworkController.getNetworkController().loginWithDate(userName, password, birthDate);

                        } else {
                            NetworkController.getNetworkController().login(userName, password);

                        }
                    } else {
                        IntegrationNetworkController.getNetworkController().login(userName, password);
                    }
                    // The loading overlay covers the form until animationEnd or another caller
                    // fades it out.
                    contentLoaded = false;
                    showContentOrLoadingIndicator();
                    DataController.getInstance().setRememberMe(true);
                }
            }

        } else {
            goToLoginView();
        }
    }

    /**
     * Called from onPostResume, so the click guard is reset each time the activity comes back.
     */
    public void enableClicking() {
        clickedOnButton = false;
    }

    private void openMessageDialog(String message) {
        if (!isFinishing()) {
            DialogUtils.showWarningDialog(getSupportFragmentManager(), message, true);
        }
    }

    /**
     * Fading out takes 1000 ms and then sets the overlay GONE and ends LoadAnimation. Fading in
     * starts from alpha 0 and clears the listener, because the view's animator keeps its listener
     * and the earlier fade-out's end callback would otherwise hide the overlay at the end of the
     * fade-in.
     */
    private void showContentOrLoadingIndicator() {
        if (contentLoaded) {
            animContent.animate()
                    .alpha(0.0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animContent.setVisibility(View.GONE);
                            LoadAnimation.endAnimation();
                        }
                    });

        } else {
            animContent.setAlpha(0.0f);
            animContent.setVisibility(View.VISIBLE);
            animContent.animate()
                    .alpha(1.0f)
                    .setDuration(1000)
                    .setListener(null);
        }
    }

    /**
     * Swaps the sign-in form for the birth-date screen on the UI thread, then removes the loading
     * overlay.
     */
    public void openBirthDateSelectionView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signInMainView.setVisibility(View.GONE);
                birthDateSelectionMainView.setVisibility(View.VISIBLE);
            }
        });
        animationEnd();
    }

    /**
     * Choice in order: a web registration page, then dynamic registration, then the custom screen
     * when extra fields are configured, else the plain screen. Nothing happens before a config is
     * stored.
     */
    public void goToRegistration(View v) {
        if (DataController.getInstance().getAppConfig() != null) {
            AppConfig.MainConfig mainConfig = DataController.getInstance().getAppConfig().getMain();

            if (mainConfig.getRegistrationConfig().isHaveWebViewRegister()) {
                startWebView(mainConfig.getRegistrationConfig().getRegisterWebUrl(), WebPAgeType.REGISTRATION);
            } else if (mainConfig.getRegistrationConfig().isDynamicRegistration()) {
                startActivity(new Intent(this, RegistrationDynamicActivity.class));
            } else {
                Intent intentRegister = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isHaveAdditionalFields() ?
                        new Intent(this, RegistrationActivityCustom.class) :
                        new Intent(this, RegistrationActivity.class);

                startActivity(intentRegister);
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * SMS reset opens ResetPasswordMainActivity with the default transition; otherwise
     * ForgetPasswordActivity opens with a fade.
     */
    public void goToForgetPassword(View v) {
        if (DataController.getInstance().getAppConfig().getMain().isHaveResetPasswordViaSms()) {
            Intent intentRegister = new Intent(this, ResetPasswordMainActivity.class);
            startActivity(intentRegister);
        } else {
            Intent intentRegister = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intentRegister);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Resets the form: clears the credentials and both birth dates, puts the placeholder text back
     * in the date fields, collapses the login rows, expands the registration row, hides back and
     * returns from the birth-date screen to the sign-in form.
     */
    public void goToInitialView() {
        loginEditText.setText("");
        passwordEditText.setText("");
        pinEditText.setText("");
        birthDateEditText.setText(getResources().getString(R.string.birth_date_register_view));
        birthDateEditTextInBirthDateSelectionView.setText(getResources().getString(R.string.birth_date_register_view));
        birthDate = "";
        birthDateInBirthDateSelectionView = "";
        collapse(registerAndForgetPasswdLayout);
        collapse(loginLayout);
        expand(registrationLayout);
        isLoginLayoutOpen = false;
        back.setVisibility(View.GONE);
        signInMainView.setVisibility(View.VISIBLE);
        birthDateSelectionMainView.setVisibility(View.GONE);
    }

    /**
     * Reverse of goToInitialView for the rows; isLoginLayoutOpen makes the next sign-in tap
     * submit.
     */
    public void goToLoginView() {
        expand(registerAndForgetPasswdLayout);
        expand(loginLayout);
        collapse(registrationLayout);
        isLoginLayoutOpen = true;
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the loading overlay out on the UI thread.
     */
    public void animationEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentLoaded = true;
                showContentOrLoadingIndicator();
            }
        });
    }

    /**
     * Clears the credential fields on the UI thread.
     */
    public void setUserNamePasswordEmpty(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginEditText.setText("");
                passwordEditText.setText("");
                pinEditText.setText("");
            }
        });
    }

    /**
     * Shows the error dialog on the UI thread.
     */
    public void showSignInErrorMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(WelcomeViewActivity.this, message, true);
            }
        });
    }

    /**
     * From the birth-date screen or the open login form, back returns to the initial form. At the
     * top level, with no main activity and no game view, the first press warns and later presses
     * move the task to the back; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        // When we do not have Sports or Asian View, we should close application on back press button
        if (signInMainView.getVisibility() == View.GONE) {
            goToInitialView();
        } else {
            if (isLoginLayoutOpen) {
                goToInitialView();
            } else {
                if (ViewController.getViewController().getMainActivity() == null
                        && !ViewController.getViewController().isGameViewActive()) {
                    if (doubleBackToExitPressedOnce) {
                        moveTaskToBack(true);
                    } else {
                        doubleBackToExitPressedOnce = true;
                        openMessageDialog(getResources().getString(R.string.back_exit_msg));
                    }
                } else{
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the fade pair whenever the activity pauses, so screens opened from here fade in.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * An unverified signed-in user gets the verification dialog and stays here; otherwise
     * MainActivity is started if none exists, and in both of those cases this activity finishes.
     */
    public void notifyViewUpdate() {
        if (!isEkengVerified()) {
            new EkengDialogFragment().show(getSupportFragmentManager(), getClass().getSimpleName());
        } else if (!ViewController.getViewController().isMainActivityExist()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Verification only matters when a user is signed in and the config requires it; in every
     * other case the check counts as passed.
     */
    private boolean isEkengVerified(){
        if(DataController.getInstance().isSignIn() && DataController.getInstance().appConfig.getMain().isHaveEkengVerify()){
            return DataController.getInstance().getProfileData().getUserProfileGlobal().isEkengVerified();
        } else{
            return true;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        enableClicking();
    }

    public void animationStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentLoaded = false;
                showContentOrLoadingIndicator();
            }
        });
    }

    /**
     * Wraps the config's allowed and restricted country arrays in lists and builds the
     * CountryManager with the detected country code, then stores both details and manager.
     */
    @Override
    public void onCountryDetailsProvided(CountryDetails details) {
        final CountryManager countryManager = new CountryManager(
                this,
                new ArrayList<String>(Arrays.asList(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getAvailableCountryList())),
                new ArrayList<String>(Arrays.asList(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getRestrictedCountryList())),
                details.getCountryCode()
        );

        DataController.getInstance().setCountryDetails(details);
        DataController.getInstance().setCountyManager(countryManager);
    }

    /**
     * Same manager as on success but with an empty country code, and no country details are
     * stored.
     */
    @Override
    public void onCountryDetailsError() {
        final CountryManager countryManager = new CountryManager(
                this,
                new ArrayList<String>(Arrays.asList(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getAvailableCountryList())),
                new ArrayList<String>(Arrays.asList(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getRestrictedCountryList())),
                ""      //empty String
        );

        DataController.getInstance().setCountyManager(countryManager);
    }

    /**
     * Shrinks the view from its measured height to 0 and sets it GONE on the last frame. For
     * example 300 px at density 2 runs 150 ms and is 150 px tall halfway.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration of 1 ms per dp of height
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    /**
     * Measures the natural height, starts from 0 px so the view does not show at full size on its
     * first frame, and grows it; the last frame sets WRAP_CONTENT so later content changes still
     * resize it. For example 400 px at density 2 runs 200 ms.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration of 1 ms per dp of height
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    /**
     * Unsubscribes off the main thread; an empty topic name is skipped, and any exception is
     * returned rather than thrown so onPostExecute can log it on the UI thread.
     */
    private class UnSubscribeTopicPushNotifAsync extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                if (!(pushyMeTopicName.isEmpty())){
                    Pushy.unsubscribe(pushyMeTopicName, getApplicationContext());
                }
                return null;
            } catch (Exception exc) {
                return exc;
            }
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);

            // Failed?
            if (exc != null) {
                LogUtils.e("MyApp", "error" + exc.toString());
                return;
            }

            // Start listening for incoming push notifications
            Pushy.listen(getApplicationContext());

            // Log it
            LogUtils.i("MyApp", "Pushy unSubscribe from topic: " + pushyMeTopicName + " successfully");
        }

    }

    /**
     * Subscribes to the configured topic off the main thread, skipping an empty name and returning
     * any exception for onPostExecute.
     */
    private class SubscribeTopicPushNotifAsync extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                if (!(pushyMeTopicName.isEmpty())){
                    Pushy.subscribe(pushyMeTopicName, getApplicationContext());
                }
                return null;
            } catch (Exception exc) {
                return exc;
            }
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);

            // Failed?
            if (exc != null) {
                LogUtils.e("MyApp", "error" + exc.toString());
                return;
            }

            // Start listening for incoming push notifications
            Pushy.listen(getApplicationContext());

            // Log it
            LogUtils.i("MyApp", "Pushy subscribe to topic: " + pushyMeTopicName + " successfully");
        }

    }

    /**
     * Unregisters the device from Pushy off the main thread; success and failure are only logged.
     */
    private class UnRegisterPushNotifAsync extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                Pushy.unregister(getApplicationContext());
                return null;
            } catch (Exception exc) {
                return exc;
            }
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);

            // Failed?
            if (exc != null) {
                LogUtils.e("MyApp", "error" + exc.toString());
                return;
            }

            // Log it
            LogUtils.i("MyApp", "Pushy unregister successfully");
        }

    }

    /**
     * Registers with Pushy off the main thread and gets the device token; any exception, from
     * registration or from building or opening the URL, is returned for onPostExecute.
     */
    private class RegisterForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                String deviceToken = Pushy.register(getApplicationContext());

                // Registration succeeded
                URL url = new URL("https://{YOUR_API_HOSTNAME}/register/device?token=" + deviceToken);
                URLConnection conn = url.openConnection();

                return null;
            } catch (Exception exc) {
                return exc;
            }
        }

        @Override
        protected void onPostExecute(Exception exc) {
            // Failed?
            if (exc != null) {
                Toast.makeText(getApplicationContext(), exc.toString(), Toast.LENGTH_LONG).show();
                LogUtils.e("MyApp", "error" + exc.toString());
                return;
            }

            // Log it
            LogUtils.i("MyApp", "Pushy registered successfully");

            // Start listening for incoming push notifications
            listenPushy("listen pushy when app and phone save first generated token");
        }

    }

    /**
     * Runs the startup checks off the main thread and decides in onPostExecute whether init may
     * run. The background step records its outcome in connection, noServerConnection and needToUp
     * rather than in its return value.
     */
    private class CheckerUpdater extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is only requested while the activity is not finishing.
            if (!isFinishing())
                showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... voids) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo == null) {
                connection = false;
                return "no connection";
            }
            connection = true;

            // Order of checks: an unreachable server stops here; an installed old package with no
            // update pending shows the removal dialog on the UI thread; a pending update downloads
            // and installs. isNeedUpdate is only called a second time when the old-package check
            // did not match.
            if (!isServerConnected()) {
                noServerConnection = true;
            } else if (PackageUtils.isPackageInstalled(DataController.getInstance().appConfig.getAndroidUrls().getOldPackageName(), getPackageManager())
                    && !isNeedUpdate()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldAppUpdater = new OldAppUpdater<>(WelcomeViewActivity.this);
                        oldAppUpdater.showMustRemoveOldAppDialog();
                    }
                });
            } else if (isNeedUpdate()) {
                //update
                try {
                    URL url = new URL(fileUrl);
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    int lenghtOfFile = conection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(filePath);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent as text; for example 524288 of 1048576 bytes gives "50".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();

                    // The downloaded file must carry the same signing certificates as this app;
                    // otherwise the IOException goes to the catch below and the installer is never
                    // started.
                    if (!hasSameSignerAsApp(filePath)) {
                        throw new IOException("Downloaded package is not signed with the application certificate");
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // After API 23 the file is passed as a content URI from the FileProvider with
                    // authority package name plus ".provider", and read permission is granted to
                    // the installer; older versions get a plain file URI.
                    if (Build.VERSION.SDK_INT > 23) {
                        Uri apkURI = FileProvider.getUriForFile(WelcomeViewActivity.this, getApplicationContext().getPackageName() + ".provider", new File(filePath));
                        intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                                "application/vnd.android.package-archive");
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);

                } catch (Exception e) {
                    LogUtils.e("UpdateAPP", "Update error! " + e.getMessage());
                }
                // Set even when the download or signature check failed, so onPostExecute shows the
                // update dialog rather than calling init.
                needToUp = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // No network shows a dialog whose OK runs the checks again; an unreachable server
            // shows one whose OK closes the activity; otherwise no pending update clears
            // sIsNeedUpdate, dismisses the progress dialog and runs init, and a pending update
            // shows the dialog that closes the activity.
            if (connection) {

                if (!noServerConnection) {

                    if (!needToUp) {
                        sIsNeedUpdate = false;
                        try {
                            // dismissDialog throws IllegalArgumentException when the dialog was
                            // never shown, as when the activity was finishing in onPreExecute.
                            dismissDialog(progress_bar_type);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        init();
                    } else {
                        showPermissionDialog();
                    }

                } else {
                    if (!isFinishing())
                        new android.app.AlertDialog.Builder(WelcomeViewActivity.this)
                                .setTitle(R.string.splash_no_server_dialog_title)
                                .setMessage(R.string.splash_no_server_dialog_msg)
                                .setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                finish();
                                            }
                                        })
                                .setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                }

            } else {
                if (!isFinishing())
                    new android.app.AlertDialog.Builder(WelcomeViewActivity.this)
                            .setTitle(R.string.msg_no_internet)
                            .setMessage(R.string.splash_no_conn_dialog_msg)
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            new CheckerUpdater().execute();
                                        }
                                    })
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            // pDialog only exists once onCreateDialog has run, so a null check guards progress
            // updates that come earlier.
            if (pDialog != null)
                pDialog.setProgress(Integer.parseInt(values[0]));

        }
    }

    /**
     * Reads the APK path, APK URL and socket URL from the config before the checker, which uses
     * all three, starts.
     */
    private void checkUpdate() {
        filePath = DataController.getInstance().getAppConfig().getAndroidUrls().getFilePathBaseUrl();
        fileUrl = DataController.getInstance().getAppConfig().getAndroidUrls().getApkPathBaseUrl();
        socketUrl = DataController.getInstance().getAppConfig().getEndPointConfig().getSwarmWebsocketWrl();
        System.out.println("SocketURL: " + socketUrl);
        new CheckerUpdater().execute();
    }

    private boolean isServerConnected() {
        try {
            Uri url = Uri.parse(socketUrl);

            String scheme = url.getScheme();
            String host = url.getHost();
            int port = url.getPort();

            if (port == -1) {
                port = scheme.equals("wss") ? 443 : 80;
            }

            SocketFactory socketFactory;
            if (scheme.equals("wss")) {
                socketFactory = getSSLSocketFactory();
            } else {
                socketFactory = SocketFactory.getDefault();
            }
            Socket soc = socketFactory.createSocket(host, port);

            boolean connected = soc.isConnected();
            soc.close();
            return connected;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when the archive's signature array is non-empty and equal, element by element and
     * in order, to this app's; an unreadable archive gives null info and false.
     */
    private boolean hasSameSignerAsApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo != null && archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && ownInfo.signatures != null && Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null key managers, trust managers and random source make the TLS context use the platform
     * defaults.
     */
    private SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        return context.getSocketFactory();
    }

    /**
     * Compares the config's version code string with the installed versionCode as text; an empty
     * config value means no update. For example "57" against 56 needs an update, and so does any
     * differing value, including a lower one. A needed update also records the value and sets
     * needToUp.
     */
    private boolean isNeedUpdate() {

        boolean updateNeed = false;
        int versionCode = 0;
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = pInfo.versionCode;
        System.out.println("isNeedUpdate : config: " + DataController.getInstance().getAppConfig().getMain());

        String buildNameLast = DataController.getInstance().getAppConfig().getMain().getVersionCode();
        if (!(buildNameLast.equals("")) && !(buildNameLast.equals("" + versionCode))) {
            updateResult = buildNameLast;
            updateNeed = true;
            needToUp = true;
        }

        return updateNeed;
    }

    /**
     * Called for showDialog(progress_bar_type): builds a non-cancelable horizontal dialog scaled 0
     * to 100, matching the percents published during the download.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getResources().getString(R.string.splash_download));
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Shows the update title and message in a dialog that cannot be cancelled; its OK finishes the
     * activity.
     */
    private void showPermissionDialog() {
        if (!isFinishing()) {
            new android.app.AlertDialog.Builder(WelcomeViewActivity.this)
                    .setTitle(getResources().getString(R.string.splash_update_dialog_title))
                    .setMessage(getResources().getString(R.string.splash_update_dialog_msg))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            })
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Builds the date picker: the latest allowed date is today minus the configured minimum age,
     * so with a minimum of 18 the newest pick is 18 years back from today. The picker opens on the
     * last accepted date when day, month and year are all non-zero, otherwise on that latest date.
     */
    public void chooseBirthDate(View view) {
        final DatePickerDialog.Builder builder = new DatePickerDialog.Builder() {
            @Override
            protected com.rey.material.app.Dialog onBuild(Context context, int styleResId) {
                final Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getMinimumAllowedAge());
                final Date date = calendar.getTime();
                dateRange((long) -1420084800 * 1000, date.getTime());

                if (day != 0 && month != 0 && year != 0) {
                    date(day, month, year);
                    // set last selection
                } else {
                    date(date.getTime());
                }

                return super.onBuild(context, R.style.DatePickerStyle);
            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {

                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                // Both birth-date strings get the same yyyy-MM-dd value, so either sign-in path
                // sees the pick.
                birthDate = dialog.getFormattedDate(format);
                birthDateInBirthDateSelectionView = dialog.getFormattedDate(format);
                birthDateEditText.setText(birthDate);
                birthDateEditTextInBirthDateSelectionView.setText(birthDateInBirthDateSelectionView);
                // Kept so the next opening of the picker starts at this date.
                day = ((DatePickerDialog) fragment.getDialog()).getDay();
                month = ((DatePickerDialog) fragment.getDialog()).getMonth();
                year = ((DatePickerDialog) fragment.getDialog()).getYear();

                birthDateEditText.setFocusable(true);
                birthDateEditTextInBirthDateSelectionView.setFocusable(true);

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {

                birthDateEditText.setFocusable(true);
                birthDateEditTextInBirthDateSelectionView.setFocusable(true);

                super.onNegativeActionClicked(fragment);

            }
        };

        builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);


    }

    /**
     * Only hides the registration controls when the config disables registration; it never makes
     * them visible again.
     */
    private void disableRegistration() {
        if (!DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRegistrationEnabled()) {
            registration.setVisibility(View.INVISIBLE);
            registerInSignin.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the guest button when the config disables guest entry; an enabled config leaves it as
     * it is.
     */
    private void disableEnterAsGuest() {
        if (!DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isEnterAsGuestEnabled()) {
            enterAsGuest.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by both registration buttons so they take the same path through goToRegistration.
     */
    private class GoToRegistrationListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            goToRegistration(v);
        }
    }

}
