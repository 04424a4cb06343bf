/*
 * Shows the account-verification screen with a document-verification entry. onCreate asks
 * NetworkController for the user profile. It then reads the active step and the verified flag from
 * whatever profile DataController holds at that moment, and initView uses only the verified flag.
 * A verified user sees the entry tinted in active colours and cannot tap it; an unverified user
 * can tap it to open DocumentVerificationActivity.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class AccountVerifyActivity extends AppCompatActivity {

    private static final String EMAIL_STEP_PASSED = "24";
    private static final String DOCUMENT_STEP_PASSED = "3";
    private static final String NON_PASSED_STEP = "1";
    private String userActiveStep;
    private boolean isUserVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verify);
        NetworkController.getNetworkController().getUserProfile();
        // Read right after getUserProfile is requested; the chain assumes getProfileData and
        // getUserProfileGlobal both return non-null.
        userActiveStep = DataController.getInstance().getProfileData().getUserProfileGlobal().getActiveStep();
        isUserVerified = DataController.getInstance().getProfileData().getUserProfileGlobal().isVerified();
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.verify_account_account_view));
        // The ToolbarManager is not kept in a field. Its navigation manager gets a null drawer
        // layout, and shouldSyncDrawerSlidingProgress returns false, so no drawer progress is
        // tracked.
        new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out).
                setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
                    @Override
                    public void onNavigationClick() {
                        finish();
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
        // LanguageTypes.FAS uses the right arrow; every other language uses the left one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
    }

    private void initView() {
        TextView documentTxt = (TextView) findViewById(R.id.txt_verify_document);
        ImageView documentImg = (ImageView) findViewById(R.id.img_verify_document);
        RelativeLayout clickedView = (RelativeLayout) findViewById(R.id.lay_document_verification);
        // The verified flag is read once in onCreate, so this view does not change if verification
        // completes while the screen is open.
        if(isUserVerified) {
            // MULTIPLY blends the active colour with the icon's own pixels instead of replacing
            // them.
            documentImg.setColorFilter(getResources().getColor(R.color.active_color), PorterDuff.Mode.MULTIPLY);
            documentTxt.setTextColor(getResources().getColor(R.color.active_text_color));
        }else {
            clickedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent documentVerification = new Intent(AccountVerifyActivity.this, DocumentVerificationActivity.class);
                    startActivity(documentVerification);
                }
            });
        }
    }
}
