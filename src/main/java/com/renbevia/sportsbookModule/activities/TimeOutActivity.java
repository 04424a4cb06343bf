/*
 * Lets the user pick a time-out period from the options in the app config and submit it,
 * optionally after a password check, while explanatory text loads from the CMS. onCreate first
 * requires the app config and its main section, and hands over to WelcomeViewActivity if either is
 * missing. It then wires the views, registers the loader and the activity with ViewController,
 * fills the spinner from the configured options and starts the CMS request. The spinner labels and
 * the options array share one order, so a spinner position indexes straight into the options.
 * Pressing the button may check the password, builds a limit string from the chosen option and
 * passes it to NetworkController.setClientTimeOut.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.ITimeOutGetter;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class TimeOutActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {


    public static final String TAG = "TimeOutActivity";
    private ToolbarManager mToolbarManager;
    /**
     * A RelativeLayout overlay shown while the CMS text loads, toggled through its visibility.
     */
    private RelativeLayout mProgressBar;
    private Toolbar mToolbar;

    private Context context;

    private TextView infoTv;
    private Button timeOutBtn;
    /**
     * Display labels in the same order as the configured time-out options, so list index equals
     * option index.
     */
    private ArrayList<String> spinnerData;
    private Spinner timeOuteSpinner;
    private CircularProgress timeOutActivityloader;
    private ViewController viewController;
    private NetworkConstants constants;
    private AppConfig appConfig;
    /**
     * Copied from the main config in onCreate; it decides both whether the password field is shown
     * and whether the button checks it.
     */
    private Boolean haveCheckPasswordInTimeOut;
    private EditText checkPasswordEt;
    /**
     * Filled on each button press; errorMsg is picked before the validity check so it is ready if
     * the error dialog is needed.
     */
    private String password, errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out);

        timeOutActivityloader = (CircularProgress) findViewById(R.id.loading_view);
        mProgressBar = (RelativeLayout) findViewById(R.id.time_out_progress_bar_layout);
        infoTv = (TextView) findViewById(R.id.time_out_info_tv);

        appConfig = DataController.getInstance().getAppConfig();

        AppConfig.MainConfig mainConfig = null;
        boolean appConfigError = false;
        if (appConfig != null) {
            mainConfig = appConfig.getMain();
            if (mainConfig == null) {
                appConfigError = true;
            }
        } else {
            appConfigError = true;
        }
        // The spinner options and the password flag both come from this config, so without it the
        // screen cannot be built; the return stops the rest of onCreate after finish().
        if (appConfigError) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        // Always true at this point, because a null mainConfig has already returned above.
        if (mainConfig != null) {
            haveCheckPasswordInTimeOut = mainConfig.isHaveCheckPasswordInTimeOut();
        }
        // checkPasswordEt is bound only when this flag is set, and every later read of the field
        // is guarded by the same flag.
        if (haveCheckPasswordInTimeOut) {
            findViewById(R.id.check_password_layout_to).setVisibility(View.VISIBLE);
            checkPasswordEt = (EditText) findViewById(R.id.password_check_to);
        }

        // Kept so the click listener can resolve error strings.
        context = this;

        DrawerLayout drawerLayout = findViewById(R.id.main_dl);

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        timeOuteSpinner = (Spinner) findViewById(R.id.time_out_spinner);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Time out");
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        viewController = ViewController.getViewController();
        // Hands the loader to ViewController; timeOut starts it, and the shared reference lets
        // code holding ViewController reach it too.
        viewController.setTimeOutActivityLoaderView(timeOutActivityloader);
        // Must run after appConfig and timeOuteSpinner are assigned, because it reads the options
        // from the config and fills that spinner.
        initTimeOutSpinnerByConfig();

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in, R.anim.abc_fade_out);

        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, drawerLayout) {

            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Drawer sliding progress is synced only while the toolbar shows group 0.
                return super.shouldSyncDrawerSlidingProgress() &&
                        mToolbarManager.getCurrentGroup() == 0;
            }

            @Override
            public boolean isBackState() {
                // Always reports the back state, so the navigation icon acts as back and
                // onNavigationClick finishes the activity.
                return true;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The FAS language gets a right-pointing arrow; every other language gets a left-pointing
        // one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? R.drawable.ic_action_arrow_right : R.drawable.ic_action_arrow_left);
        viewController.setTimeOutActivity(this);

        constants = DataController.getInstance().getNetworkConstants();
        // Runs after constants is assigned because the request reads every CMS setting from it.
        getTimeOutFromCMS();
    }

    @Override
    public void onToolbarGroupChanged(int newGroup, int oldGroup) {
        // Keeps the navigation icon in step with the toolbar group, which also feeds the group-0
        // check in shouldSyncDrawerSlidingProgress.
        mToolbarManager.notifyNavigationStateChanged();
    }

    private void initTimeOutSpinnerByConfig() {
        spinnerData = new ArrayList<>();
        // Requires the user time-out config and its options array to be present; onCreate checked
        // only appConfig and its main section.
        final AppConfig.Options[] optList = appConfig.getMain().getUserTimeOutConfig().getOptions();
        for (AppConfig.Options option : optList) {
            // Each option's name key is looked up as a string resource name, so the spinner shows
            // localized labels in option order.
            spinnerData.add(getStringResourceByName(option.getNameKey()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn, spinnerData);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        timeOuteSpinner.setAdapter(adapter);

        timeOutBtn = (Button) findViewById(R.id.time_out_btn);
        timeOutBtn.setOnClickListener(new View.OnClickListener() {
            public String limitString;

            @Override
            public void onClick(View v) {
                if (haveCheckPasswordInTimeOut) {
                    password = checkPasswordEt.getText().toString();
                    // An empty field gives the enter-your-password message and anything else gives
                    // the incorrect-password message; it is shown only if isValidPassword rejects
                    // the input.
                    errorMsg = TextUtils.isEmpty(password) ? context.getString(R.string.enter_your_password_personal_details_view) : context.getString(R.string.incorrect_password);
                    // The time-out request goes out only when DataController accepts the typed
                    // password.
                    if (DataController.getInstance().isValidPassword(password)) {
                        timeOut(optList, limitString);
                    } else {
                        DialogUtils.showErrorDialog(TimeOutActivity.this, errorMsg, false);
                    }
                } else {
                    timeOut(optList, limitString);
                }
            }
        });
    }

    /**
     * When the selected option has no limit, limitString keeps the value passed in, and that value
     * reaches setClientTimeOut.
     */
    private void timeOut(AppConfig.Options[] optList, String limitString) {
        // The spinner position indexes optList directly, relying on spinnerData having been built
        // in the same order.
        AppConfig.Options selectedOption = optList[timeOuteSpinner.getSelectedItemPosition()];
        if (selectedOption.getLimit() != null) {
            // Builds comma-separated key/value pairs without braces; for example, a limit type T,
            // period 7 and config type 2 give "T": 7, "exc_type":2.
            limitString = "\"" + selectedOption.getLimit().getType() + "\": " + selectedOption.getLimit().getPeriod() + ", "
                    + "\"" + "exc_type" + "\":" + appConfig.getMain().getUserTimeOutConfig().getType();

            if (haveCheckPasswordInTimeOut) {
                // escape the password so it stays a single JSON string value
                String escapedPassword = checkPasswordEt.getText().toString()
                        .replace("\\", "\\\\").replace("\"", "\\\"");
                // Extends the example to "T": 7, "exc_type":2, "password":"..." with the escaped
                // password as a quoted string value.
                limitString += ", \"" + "password" + "\":\"" + escapedPassword + "\"";
            }
        }
        // Disabled before the request so it cannot be submitted twice; this class never re-enables
        // it, but the method is public and the activity is registered with ViewController.
        enableTimeOutButton(false);
        NetworkController.getNetworkController().setClientTimeOut(limitString);
        timeOutActivityloader.start();
    }

    /**
     * Enables or disables the time-out button.
     *
     * @param value true to enable the button, false to disable it
     */
    public void enableTimeOutButton(boolean value) {
        timeOutBtn.setEnabled(value);

    }

    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        // getIdentifier returns 0 when no string resource has that name, and getString(0) then
        // throws Resources.NotFoundException, so every option name key must exist as a string.
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity as ViewController's context on every resume, including a
        // return from another screen.
        viewController.setContext(this);
    }

    /**
     * getting time out activity content from CMS
     */
    private void getTimeOutFromCMS() {
        // A fresh client is built per call; Retrofit requires the base URL to end with '/',
        // otherwise build() throws IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        // Unlike the terms requests, this one also passes the skip-parent setting along with the
        // time-out slug.
        retrofit.create(ITimeOutGetter.class).getTimeOutJson(constants.getCmsBaseHost(), constants.getCmsSsl(), constants.getLanguage(), constants.getCmsJson()
                , constants.getCMS_SLUG_TIME_OUT(), constants.getCMS_SKIP_PARENT()).enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, final Response<CMSItem> response) {
                if (response == null || response.body() == null) {
                    LogUtils.e(TAG, "time-out response from cms is null");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    if (response.body().getPage() != null) {
                        LogUtils.v(TAG, "time-out response response received");
                        // Retrofit already calls onResponse on the main thread on Android, so
                        // runOnUiThread runs this block at once instead of posting it.
                        TimeOutActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // response is final so this runnable can read it; the page content
                                // is HTML and is rendered through Html.fromHtml.
                                infoTv.setText(Html.fromHtml(response.body().getPage().getContent()));
                                mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        LogUtils.e(TAG, "time-out response page is null");
                        // When the CMS returns no page, the built-in timeout info string is shown
                        // instead, one second later on the main looper.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                infoTv.setText(getString(R.string.timeout_info_text_timeout_view));
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                LogUtils.e(TAG, "Couldn't get time-out JSON:" + t.getMessage());
                // On failure the info text keeps the layout's default and no dialog is shown,
                // unlike the terms screens.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
