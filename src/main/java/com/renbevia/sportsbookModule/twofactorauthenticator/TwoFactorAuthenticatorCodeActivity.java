/*
 * Last step of turning on two-factor authentication. It shows the otpauth link from "qr_code_extra"
 * as a QR code, and its key as text, for the user to add to an authenticator app, and sends the
 * six-digit code the app then shows (rid 125). updateActivation is the return path: on success a
 * dialog confirms it and its OK closes the screen; otherwise an error dialog lets the user try
 * another code. Back and the toolbar arrow both go through onBackPressed.
 */
package com.renbevia.sportsbookModule.twofactorauthenticator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.ProfileData;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.interfaces.OnOkClickListener;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.renbevia.sportsbookModule.views.PinEntryEditText;
import com.rey.material.app.ToolbarManager;

public class TwoFactorAuthenticatorCodeActivity extends AppCompatActivity {
    private static final int CODE_LENGTH = 6;
    private CircularProgress loader;
    private PinEntryEditText txtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor_authenticator_code);
        register();
        loader = findViewById(R.id.loading_view);
        initToolbar();
        ((ImageView) findViewById(R.id.img_qr_code)).setImageBitmap(getQrCode(getIntent().getStringExtra("qr_code_extra")));
        ((TextView) findViewById(R.id.txt_authenticator_key)).setText(getSecretKey(getIntent().getStringExtra("qr_code_extra")));
        txtCode = findViewById(R.id.txt_code);
        txtCode.setmNumChars(CODE_LENGTH);
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = txtCode.getText().toString();
                if (code.length() == CODE_LENGTH) {
                    // Not a trusted device, so no trust period is sent; the device is named by
                    // its ANDROID_ID as on the login code screen.
                    loader.start();
                    NetworkController.getNetworkController().sendData(new CallCreator().applyTwoFactorAuthenticationCall(code, false,
                            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), 0));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        register();
    }

    /**
     * Hands this screen to ViewController as the one that receives updateActivation.
     */
    protected void register() {
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setTwoFactorAuthenticatorCodeActivity(this);
    }

    public void updateActivation(final boolean isActivated) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.end();
                if (isActivated) {
                    ProfileData profileData = DataController.getInstance().getProfileData();
                    if (profileData != null && profileData.getUserProfileGlobal() != null) {
                        profileData.getUserProfileGlobal().setIsTwoFactorAuthenticationEnabled(true);
                    }
                    DialogUtils.showSuccessDialogWithListener(getSupportFragmentManager(), getString(R.string.two_factor_enabled), false, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            finish();
                        }
                    });
                } else {
                    txtCode.setText("");
                    DialogUtils.showErrorDialog(TwoFactorAuthenticatorCodeActivity.this, getString(R.string.two_factor_wrong_code), false);
                }
            }
        });
    }

    /**
     * The link as a 400 px QR code (or larger when the link needs it); null when there is no link.
     */
    private static Bitmap getQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(qrCode, BarcodeFormat.QR_CODE, 400, 400);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * For example "otpauth://totp/Site:user?secret=JBSWY3DPEHPK3PXP&issuer=Site" gives
     * "JBSWY3DPEHPK3PXP"; a value that is not such a link is shown as it is.
     */
    private static String getSecretKey(String qrCode) {
        if (qrCode == null) {
            return "";
        }
        Uri uri = Uri.parse(qrCode);
        String secret = uri.isHierarchical() ? uri.getQueryParameter("secret") : null;
        return secret != null ? secret : qrCode;
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.two_factor_authenticator));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                onBackPressed();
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
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }
}
