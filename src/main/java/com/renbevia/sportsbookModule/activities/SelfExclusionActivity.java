/*
 * Shows a self-exclusion screen in one of two modes picked by the IS_FIXED_SELF_EXCLUSION extra: a
 * fixed mode with one configured option that the user confirms with a checkbox, or a selectable
 * mode whose spinner lists the configured options. onCreate first needs the AppConfig main section
 * and redirects to WelcomeViewActivity when it is missing. It then reads the mode flag and runs
 * initView, initToolbar and the mode-specific setup, in that order. A click runs an optional
 * password check and then selfExclusion, which builds a JSON fragment string and hands it to the
 * integration or the regular network controller. The button stays disabled until
 * enableSelfExclusionButton is called again. The info text comes from a string resource key or,
 * when that key is empty in selectable mode, from a CMS page fetched with Retrofit.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.loginregistration.LoginRegistrationCallCreater;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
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
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class SelfExclusionActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {
    public static final String TAG = SelfExclusionActivity.class.getSimpleName();
    /**
     * Intent extra key; when the extra is absent the activity stays in selectable mode because
     * isFixedSelfExclusion defaults to false.
     */
    public static final String IS_FIXED_SELF_EXCLUSION = "isFixedSelfExclusion";
    private EditText checkPasswordEt;
    private TextView txtInfo;
    private Button selfExclusionBtn;
    private Spinner exclusionSpinner;
    /**
     * The single option from the fixed config, set by initFixedSelfExclusion and read only on the
     * fixed-mode path of selfExclusion.
     */
    private AppConfig.Options optionFixed;
    /**
     * Boxed copy of the config flag, assigned in onCreate before the views are wired; it is
     * auto-unboxed in the click handler and selfExclusion.
     */
    private Boolean haveCheckPasswordInSelfExclusion;
    private boolean isFixedSelfExclusion = false;
    /**
     * Spinner position i maps directly to optList[i], because the adapter is built from this array
     * in the same order.
     */
    private AppConfig.Options[] optList;
    private String errorMsg;
    private String password;
    private AppConfig appConfig;
    private AppConfig.MainConfig mainConfig;
    private NetworkConstants constants;
    private Context context;
    /**
     * Shown only while the CMS info text is loading.
     */
    private RelativeLayout mProgressBar;

    /**
     * Integer ceiling division for positive n and d, for example roundUp(100, 30) = (100 + 29) /
     * 30 = 4; a d of zero throws ArithmeticException.
     */
    public static int roundUp(int n, int d) {
        return ((n + d - 1) / d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_self_exclusion);
        appConfig = DataController.getInstance().getAppConfig();

        mProgressBar = (RelativeLayout) findViewById(R.id.self_exclusion_progress_bar_layout);
        context = this;
        constants = DataController.getInstance().getNetworkConstants();
        // The assignment inside the condition also fills mainConfig; on missing config the method
        // returns before any view is bound, so no later step runs against null config.
        if (appConfig == null || ((mainConfig = appConfig.getMain()) == null)) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        Intent intent = getIntent();
        // The hasExtra guard keeps the false default when the caller passes no flag.
        if (intent != null && intent.hasExtra(IS_FIXED_SELF_EXCLUSION)) {
            isFixedSelfExclusion = intent.getBooleanExtra(IS_FIXED_SELF_EXCLUSION, false);
        }

        // Registers this instance with the shared ViewController.
        ViewController.getViewController().setSelfExclusionActivity(this);
        haveCheckPasswordInSelfExclusion = appConfig.getMain().isHaveCheckPasswordInSelfExclusion();

        // initView reads isFixedSelfExclusion and the password flag, so both must be set above;
        // initToolbar then measures the info text that initView has just filled.
        initView();
        initToolbar();

        // Fixed mode dereferences getFixedSelfExclusionConfig() and selectable mode dereferences
        // getSelfExclusionConfig() without null checks, so the config section for the chosen mode
        // must exist.
        if (isFixedSelfExclusion) {
            initFixedSelfExclusion();
            getSupportActionBar().setTitle(getStringResourceByName(appConfig.getMain().getFixedSelfExclusionConfig().getTitleKey()));
            findViewById(R.id.fixed_self_exclusion).setVisibility(View.VISIBLE);
            findViewById(R.id.changed_self_exclusion).setVisibility(View.GONE);

        } else {
            findViewById(R.id.fixed_self_exclusion).setVisibility(View.GONE);
            findViewById(R.id.changed_self_exclusion).setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(getStringResourceByName(appConfig.getMain().getSelfExclusionConfig().getTitleKey()));
            initExclusionSpinnerByConfig();
        }
    }

    private void initView() {
        // Declared final so the click listener can capture it; only the fixed-mode branch of
        // selfExclusion reads its state.
        final CheckBox durationCheckBox = (CheckBox) findViewById(R.id.duration_check_box);
        exclusionSpinner = (Spinner) findViewById(R.id.exclusion_spinner);
        selfExclusionBtn = (Button) findViewById(R.id.self_exclusion_btn);
        selfExclusionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is chosen before validation: an empty password gives the
                // enter-your-password text, any other gives the incorrect-password text, and it is
                // shown only when isValidPassword rejects the input.
                if (haveCheckPasswordInSelfExclusion) {
                    password = checkPasswordEt.getText().toString();
                    errorMsg = TextUtils.isEmpty(password) ? context.getString(R.string.enter_your_password_personal_details_view)
                            : context.getString(R.string.incorrect_password);
                    if (!DataController.getInstance().isValidPassword(password)) {
                        DialogUtils.showErrorDialog(SelfExclusionActivity.this, errorMsg, false);
                    } else {
                        selfExclusion(durationCheckBox);
                    }
                } else {
                    selfExclusion(durationCheckBox);
                }

            }
        });
        txtInfo = (TextView) findViewById(R.id.icon_side_text);
        // Info text priority: the config key when set; otherwise a local default string in fixed
        // mode, or the CMS page in selectable mode.
        if (isFixedSelfExclusion) {
            if (TextUtils.isEmpty(appConfig.getMain().getFixedSelfExclusionConfig().getTextInfoKey())) {
                txtInfo.setText(getString(R.string.self_exclusion_info_text_all_self_exclusion_view));
            } else {
                txtInfo.setText(getStringResourceByName(appConfig.getMain().getFixedSelfExclusionConfig().getTextInfoKey()));
            }
        } else {
            if (TextUtils.isEmpty(appConfig.getMain().getSelfExclusionConfig().getTextInfoKey())) {
                getSelfExclusionFromCMS();
            } else {
                txtInfo.setText(getStringResourceByName(appConfig.getMain().getSelfExclusionConfig().getTextInfoKey()));
            }
        }
        // checkPasswordEt stays null unless the config enables the password check, so every read
        // of it sits behind the same flag.
        if (haveCheckPasswordInSelfExclusion) {
            findViewById(R.id.check_password_layout).setVisibility(View.VISIBLE);
            checkPasswordEt = (EditText) findViewById(R.id.password_check);
        }

    }

    /**
     * Builds a comma-separated JSON fragment without braces. For example, a limit with type T and
     * period 7 and an exc type of 2 yields "\"T\": 7, \"exc_type\":2". When the option has no
     * limit, the empty string is still sent.
     */
    private void selfExclusion(CheckBox durationCheckBox) {
        String timePeriod = "";
        if (isFixedSelfExclusion) {
            AppConfig.Options option = this.optionFixed;
            // An unchecked box in fixed mode sends nothing and leaves the button enabled; only the
            // error message is shown.
            if (durationCheckBox.isChecked()) {
                if (option.getLimit() != null) {

                    timePeriod = "\"" + option.getLimit().getType() + "\": " + option.getLimit().getPeriod() +
                            ", \"exc_type\":" + appConfig.getMain().getFixedSelfExclusionConfig().getType();

                    // Only the fixed-mode branch appends the password; the selectable branch never
                    // includes it, even when the check is enabled.
                    if (haveCheckPasswordInSelfExclusion) {
                        timePeriod += ", \"password\":" + "\"" + LoginRegistrationCallCreater.findAndReplace(checkPasswordEt.getText().toString()) + "\"";
                    }
                }
                // Disabled before dispatch so repeated taps cannot send a second request; it is
                // re-enabled only through a later enableSelfExclusionButton(true) call.
                enableSelfExclusionButton(false);
                // The operator-integration flag picks the controller, and both controllers receive
                // the same string.
                if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                    IntegrationNetworkController.getNetworkController().setClientSelfExclusion(timePeriod);
                } else {
                    NetworkController.getNetworkController().setClientSelfExclusion(timePeriod);
                }
            } else {
                ViewController.getViewController().showErrorMsg("Please fill all field");
            }
        } else {
            // Selected spinner position indexes optList directly; see the field note on ordering.
            AppConfig.Options option = optList[exclusionSpinner.getSelectedItemPosition()];

            if (option.getLimit() != null) {

                timePeriod = "\"" + option.getLimit().getType() + "\": " + option.getLimit().getPeriod() +
                        ", \"exc_type\":" + appConfig.getMain().getSelfExclusionConfig().getType();
            }
            enableSelfExclusionButton(false);
            if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                IntegrationNetworkController.getNetworkController().setClientSelfExclusion(timePeriod);
            } else {
                NetworkController.getNetworkController().setClientSelfExclusion(timePeriod);
            }
        }
    }

    /**
     * Locks the drawer, splits the info text around the icon, sets title and section visibility,
     * and wires a ToolbarManager whose navigation button finishes the activity.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);

        // Locked closed so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        SetInfoTextView((ImageView) findViewById(R.id.icon),
                (TextView) findViewById(R.id.icon_side_text),
                (TextView) findViewById(R.id.icon_under_text));


        // Same title and visibility choice as in onCreate, keyed on the mode flag that is already
        // set.
        if (isFixedSelfExclusion) {
            getSupportActionBar().setTitle(getStringResourceByName(
                    appConfig.getMain().getFixedSelfExclusionConfig().getTitleKey()));
            findViewById(R.id.fixed_self_exclusion).setVisibility(View.VISIBLE);
            findViewById(R.id.changed_self_exclusion).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fixed_self_exclusion).setVisibility(View.GONE);
            findViewById(R.id.changed_self_exclusion).setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(getStringResourceByName(
                    appConfig.getMain().getSelfExclusionConfig().getTitleKey()));
        }

        final ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        // isBackState returning true makes navigation act as back, a click finishes the activity,
        // and drawer-slide syncing is turned off.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(),
                toolbar, drawerLayout) {
            @Override
            public void onNavigationClick() {
                SelfExclusionActivity.this.finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        toolbarManager.registerOnToolbarGroupChangedListener(this);
        // Uses a right-pointing arrow for LanguageTypes.FAS and a left-pointing arrow for every
        // other language.
        toolbar.setNavigationIcon((DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS)
                ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }

    /**
     * Resolves each option's name key to a string resource; an unknown key makes
     * getStringResourceByName throw.
     */
    private void initExclusionSpinnerByConfig() {
        List<String> optionNameList = new ArrayList<>();
        optList = appConfig.getMain().getSelfExclusionConfig().getOptions();
        for (AppConfig.Options options : optList) {
            optionNameList.add(getStringResourceByName(options.getNameKey()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn, optionNameList);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        exclusionSpinner.setAdapter(adapter);
    }

    /**
     * The fixed config holds a single option rather than an array, and its name is shown as plain
     * text.
     */
    private void initFixedSelfExclusion() {
        optionFixed = appConfig.getMain().getFixedSelfExclusionConfig().getOptions();
        ((TextView) findViewById(R.id.txt_fixed_self_exclusion))
                .setText(getStringResourceByName(optionFixed.getNameKey()));
    }

    /**
     * Public so code outside this activity can re-enable the button after the request started by
     * selfExclusion.
     */
    public void enableSelfExclusionButton(boolean enable) {
        selfExclusionBtn.setEnabled(enable);
    }

    @Override
    public void onToolbarGroupChanged(int newGroup, int oldGroup) {
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException, so every key passed here must exist as a string resource.
     */
    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared ViewController context back at this activity each time it returns to
        // the foreground.
        ViewController.getViewController().setContext(this);

    }

    public void SetInfoTextView(final ImageView icon, final TextView iconRightSideText, final TextView iconUnderSideText) {
        iconRightSideText.post(new Runnable() {
            @Override
            public void run() {
                int px = icon.getHeight();
                int Vpx = iconRightSideText.getLineHeight();
                int p = roundUp(px, Vpx);

                if (p < iconRightSideText.getLineCount()) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconRightSideText.getLayoutParams();
                    layoutParams.height = p * Vpx + 2;
                    iconRightSideText.setLayoutParams(layoutParams);
                    int start = iconRightSideText.getLayout().getLineStart(p);
                    String movedText = iconRightSideText.getText().toString().substring(start);
                    String previousUnderText = iconUnderSideText.getText().toString();
                    iconUnderSideText.setText(previousUnderText.isEmpty() ? movedText : movedText + " " + previousUnderText);
                    iconRightSideText.setText(iconRightSideText.getText().toString().substring(0, start - 1));
                }
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-run because a configuration change can alter the icon size and the line wrapping.
        SetInfoTextView((ImageView) findViewById(R.id.icon
        ),
                (TextView) findViewById(R.id.icon_side_text),
                (TextView) findViewById(R.id.icon_under_text));
    }

    /**
     * Posts to the UI thread, so it may be called from any thread.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new Retrofit client on each call, with a Jackson converter, the CMS host as base
     * URL and query values from NetworkConstants. The progress bar stays visible until one of the
     * callback branches hides it.
     */
    private void getSelfExclusionFromCMS() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(new OkHttpClient())
                .build();
        mProgressBar.setVisibility(View.VISIBLE);
        ITimeOutGetter apiInterfaceCms = retrofit.create(ITimeOutGetter.class);
        Call<CMSItem> timeoutCall = apiInterfaceCms.getTimeOutJson(constants.getCmsBaseHost(), constants.getCmsSsl(), constants.getLanguage(), constants.getCmsJson(),
                constants.getCMS_SLUG_SELF_EXCLUSION(), constants.getCMS_SKIP_PARENT());
        timeoutCall.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, final Response<CMSItem> response) {
                // A null response, or an answer without a body or page (an error status), hides
                // the bar after a 1000 ms delay via a Handler bound to the callback thread's
                // looper; only the answer without a page also falls back to the local info string.
                if (response == null) {
                    LogUtils.e(TAG, "self-exclusion response from cms is null");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else if (response.body() != null && response.body().getPage() != null) {
                    LogUtils.v(TAG, "self-exclusion response response received");
                    SelfExclusionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Html.fromHtml renders the CMS page's HTML content as styled text in
                            // the info view.
                            txtInfo.setText(Html.fromHtml(response.body().getPage().getContent()));
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                } else {
                    LogUtils.e(TAG, "self-exclusion response page is null");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            txtInfo.setText(getString(R.string.self_exclusion_info_text_all_self_exclusion_view));
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
                // On failure the info text is left as it was and only the progress bar is hidden.
                LogUtils.e(TAG, "Couldn't get self-exclusion JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }


}
