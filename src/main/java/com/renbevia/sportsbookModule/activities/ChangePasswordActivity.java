/*
 * Lets the user change the account password, or a PIN when the config has the PIN option,
 * optionally confirmed with an SMS code. The confirm button checks the inputs locally, then calls
 * NetworkController.changePassword and blocks further submissions through the static sCanConfirm
 * flag. That flag is only reopened through enableChangePassword(true) or enableClicking, which the
 * activity calls itself only when the SMS code is missing. The activity registers with
 * ViewController so those methods, endAnimation and showToast can be reached from outside. A
 * layout listener also records in AppData whether the soft keyboard appears to be open.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.views.PinEntryEditText;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

public class ChangePasswordActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener, View.OnClickListener {

    private EditText currenPassword;
    private EditText newPassword;
    private EditText repeatedNewPassword;
    private EditText smsCodeEt;

    private PinEntryEditText currentPinEditText;
    private PinEntryEditText newPinEditText;
    private PinEntryEditText confirmPinEditText;

    private LinearLayout currentPasswordLayout;
    private LinearLayout newPasswordLayout;
    private LinearLayout currentPinLayout;
    private LinearLayout newPinLayout;
    private RelativeLayout smsVerifyLayout;

    private AppConfig.MainConfig mainConfig;
    /**
     * Static, so it is shared by every instance and survives finishing the activity. Once a
     * request is sent it stays false until enableChangePassword(true) or enableClicking runs.
     */
    public static boolean sCanConfirm = true;

    private Toolbar mToolbar;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    private Button confirmChangePassword;
    private Context context;
    private CircularProgress loader;
    private final Handler loaderHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mainConfig = DataController.getInstance().getAppConfig().getMain();
        context = this;
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        // The title comes from the same PIN flag that later chooses which inputs are shown and
        // read.
        String title = getString(mainConfig.isHavePinOption() ? R.string.change_pin : R.string.change_password_account_view);
        getSupportActionBar().setTitle(title);

        loader = findViewById(R.id.loading_view);
        loader.setIsStarted(true);
        loader.end();
        smsVerifyLayout = findViewById(R.id.sms_verification_layout);
        Button sendSmsButton = findViewById(R.id.send_sms_button);
        sendSmsButton.setOnClickListener(this);

        // The SMS row is hidden by default and is shown only when verification is required. The
        // button that sends the code is wired to this activity's onClick.
        if (mainConfig.isHaveSmsVerification())
            smsVerifyLayout.setVisibility(View.VISIBLE);

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        //Toolbar manager
        dl_navigator = findViewById(R.id.change_password_nav_drawer);
        // The drawer is locked closed, so the navigation icon never opens it.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        ToolbarManager.NavigationManager nm = new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            public void onNavigationClick() {
                ViewController.getViewController().closeKeyboard();
                finish();
            }
        };

        mToolbarManager.setNavigationManager(nm);
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // With LanguageTypes.FAS the back arrow points right; otherwise it points left.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? R.drawable.ic_action_arrow_right : R.drawable.ic_action_arrow_left);

        ViewController.getViewController().setChangePasswordActivity(this);
        currenPassword = (EditText) findViewById(R.id.current_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        smsCodeEt = (EditText) findViewById(R.id.sms_code_et);

        repeatedNewPassword = (EditText) findViewById(R.id.repeated_new_password);
        newPassword.setSingleLine();
        newPassword.setTransformationMethod(new PasswordTransformationMethod());
        repeatedNewPassword.setSingleLine();
        repeatedNewPassword.setTransformationMethod(new PasswordTransformationMethod());

        currentPasswordLayout = findViewById(R.id.current_password_layout);
        currentPinLayout = findViewById(R.id.current_pin_layout);
        newPasswordLayout = findViewById(R.id.new_password_layout);
        newPinLayout = findViewById(R.id.new_pin_layout);
        currentPinEditText = (PinEntryEditText) findViewById(R.id.change_password_current_pin);
        newPinEditText = (PinEntryEditText) findViewById(R.id.change_password_new_pin);
        confirmPinEditText = (PinEntryEditText) findViewById(R.id.change_password_confirm_pin);
        // All three PIN fields share the configured character count.
        currentPinEditText.setmNumChars(mainConfig.getPinCharsCount());
        newPinEditText.setmNumChars(mainConfig.getPinCharsCount());
        confirmPinEditText.setmNumChars(mainConfig.getPinCharsCount());
        // Only one input set is visible. The click handler reads from the same set, chosen by the
        // same flag.
        if (mainConfig.isHavePinOption()) {
            currentPasswordLayout.setVisibility(View.GONE);
            newPasswordLayout.setVisibility(View.GONE);

            currentPinLayout.setVisibility(View.VISIBLE);
            newPinLayout.setVisibility(View.VISIBLE);
        } else {
            currentPasswordLayout.setVisibility(View.VISIBLE);
            newPasswordLayout.setVisibility(View.VISIBLE);

            currentPinLayout.setVisibility(View.GONE);
            newPinLayout.setVisibility(View.GONE);
        }

        confirmChangePassword = (Button) findViewById(R.id.change_password_button);
        confirmChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks while a previous request is pending.
                if (sCanConfirm) {
                    String oldPassword = (mainConfig.isHavePinOption() ? currentPinEditText.getText() : currenPassword.getEditableText()).toString();
                    String newPass = (mainConfig.isHavePinOption() ? newPinEditText.getText() : newPassword.getEditableText()).toString();
                    String repeatedNewPass = (mainConfig.isHavePinOption() ? confirmPinEditText.getText() : repeatedNewPassword.getEditableText()).toString();
                    String smsCode = smsCodeEt.getEditableText().toString();
                    // Checks run in order and stop at the first failure: empty fields, then an
                    // invalid new value, then a mismatch. Example: new "1234" repeated as "1243"
                    // reaches only the mismatch dialog, if "1234" passes isValidPassword.
                    if (oldPassword.equals("") || newPass.equals("") || repeatedNewPass.equals("")) {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), context.getString(R.string.reset_msg_check_all_fields), false);
                    } else if (!DataController.getInstance().isValidPassword(newPass)) {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), context.getString(R.string.invalid_reg_password), false);
                    } else if (!newPass.equals(repeatedNewPass)) {
                        String message = mainConfig.isHavePinOption() ? context.getString(R.string.msg_change_pin_not_match) : context.getString(R.string.msg_change_password_not_match);
                        DialogUtils.showErrorDialog(ChangePasswordActivity.this, message, false);
                    } else if (NetworkController.isConnected(true, context)) {
                        startLoad();
                        enableChangePassword(false);
                        // The loader, the button and the flag are all locked before the request
                        // goes out.
                        sCanConfirm = false;
                        if (!mainConfig.isHaveSmsVerification())
                            NetworkController.getNetworkController().changePassword(oldPassword, newPass, false, null);
                        else {
                            // A missing SMS code undoes the locking just done and shows the same
                            // warning used for empty fields.
                            if (!smsCode.equals(""))
                                NetworkController.getNetworkController().changePassword(oldPassword, newPass, true, smsCode);
                            else {
                                DialogUtils.showWarningDialog(getSupportFragmentManager(), context.getString(R.string.reset_msg_check_all_fields), false);
                                stopLoad();
                                enableChangePassword(true);
                            }
                        }
                    }
                }
            }
        });

        initKeyboardListener();
    }

    @Override
    public void onToolbarGroupChanged(int previous, int current) {
    }

    /**
     * Only the send-SMS button uses this listener. The loader keeps running until stopLoad or
     * endAnimation is called.
     */
    @Override
    public void onClick(View view) {
        startLoad();
        String username = DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername();
        NetworkController.getNetworkController().sendSmsForChangingPassword(username);
    }

    public void startLoad() {
        loader.start();
    }

    public void stopLoad() {
        loader.end();
    }

    private void initKeyboardListener() {
        try {
            final View mainView = findViewById(R.id.change_password_nav_drawer);
            ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private final int DefaultKeyboardDP = 100;

                // Extra allowance on Lollipop and above
                private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 0);
                private final Rect visibleFrame = new Rect();

                private boolean wasOpened = false;

                @Override
                public void onGlobalLayout() {
                    boolean isOpen = false;
                    mainView.getWindowVisibleDisplayFrame(visibleFrame);
                    // The height of the root view minus the visible frame: for example 1920 - 1100
                    // = 820 px, which is at least 312 px, so the keyboard counts as open.
                    int heightDiff = mainView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);

                    // Convert the dp to pixels.
                    int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            EstimatedKeyboardDP,
                            mainView.getResources().getDisplayMetrics());

                    // Conclude whether the keyboard is shown or not.
                    if (heightDiff >= estimatedKeyboardHeight)
                        isOpen = true;


                    // Writes only when the state changes, not on every layout pass.
                    if (isOpen == wasOpened)
                        return;


                    wasOpened = isOpen;
                    AppData.isKeyboardShown = isOpen;
                }
            };
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Keeps the static flag and the button's enabled state in step.
     */
    public void enableChangePassword(boolean enable) {
        sCanConfirm = enable;
        confirmChangePassword.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    /**
     * Can be called from any thread; the toast is posted to the UI thread with the application
     * context.
     */
    public void showToast(final String Message) {
        ChangePasswordActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void endAnimation() {
        // loader is null until onCreate has assigned it, so calls made earlier are ignored.
        if (loader != null)
            stopLoad();
    }

    public void enableClicking() {
        // Reopens submission without re-enabling the button, which enableChangePassword(true)
        // would also do.
        sCanConfirm = true;
    }
}
