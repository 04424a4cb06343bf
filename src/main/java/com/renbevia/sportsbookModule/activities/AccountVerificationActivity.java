/*
 * Shows the user's stored identity profile for review: names, gender, birth date, province, city,
 * document data and address, with each row hidden when its value is missing. onCreate first checks
 * that the app configuration and the icon container are loaded and otherwise sends the user back
 * to WelcomeViewActivity. It then builds a toolbar whose navigation button finishes the activity,
 * and finally calls initData. initData reads the profile from DataController, splits the
 * semicolon-separated document and address strings into separate fields, and wires the accept
 * button, which closes the screen and calls NetworkController.over18. onResume registers this
 * activity as the ViewController context again.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;

public class AccountVerificationActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {
    /**
     * Set in onCreate; the menu callbacks, the group listener and the navigation manager's drawer
     * check all read it.
     */
    private ToolbarManager mToolbarManager;

    private Resources resources;

    public AccountVerificationActivity() {

        // Taken from DataController at construction, before onCreate runs; initData uses it for
        // the male and female labels.
        this.resources = DataController.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_info_verification_activity);

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        boolean settingsIsNull = appConfig == null || appConfig.getMain() == null;

        // onCreate returns right after finish(), so the toolbar setup below does not run once the
        // welcome screen has been started.
        if (settingsIsNull) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        // The drawer stays locked closed, so the navigation button acts only as back on this
        // screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.profile_info_verification_title));

        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(
                new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, drawerLayout) {
                    @Override
                    public void onNavigationClick() {
                        finish();
                    }

                    @Override
                    protected boolean shouldSyncDrawerSlidingProgress() {
                        // Drawer sliding progress is synced only while the toolbar shows group 0,
                        // the group that tb_done_all switches back to.
                        return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == 0;
                    }

                    @Override
                    public boolean isBackState() {
                        // Always reporting the back state keeps the navigation icon an arrow
                        // rather than a drawer toggle.
                        return true;
                    }
                }
        );
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // LanguageTypes.FAS gets the right arrow; every other language gets the left arrow.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // Like the configuration check above, this check returns, so initData never runs while
        // the wallet icon is missing.
        if (DataController.iconsConteyner == null || DataController.iconsConteyner.icon_iconset_wallet == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }

        initData();
    }

    private void initData() {
        // The profile is assumed non-null; only the individual getters below are checked for null.
        UserProfileGlobal userData = DataController.getInstance().getCupisProfileData();

        TextView tvLastName = (TextView) findViewById(R.id.v_info_last_name);
        TextView tvFirstName = (TextView) findViewById(R.id.v_info_first_name);
        TextView tvGender = (TextView) findViewById(R.id.v_info_gender);
        TextView tvBirthDate = (TextView) findViewById(R.id.v_info_birth_date);
        TextView tvProvince = (TextView) findViewById(R.id.v_info_province);
        TextView tvCity = (TextView) findViewById(R.id.v_info_city);
        TextView tvAddress = (TextView) findViewById(R.id.v_info_address);
        TextView tvHome = (TextView) findViewById(R.id.v_info_home);
        TextView tvLanding = (TextView) findViewById(R.id.v_info_landing);
        TextView tvDocSeries = (TextView) findViewById(R.id.v_info_doc_series);
        TextView tvDocNumber = (TextView) findViewById(R.id.v_info_doc_number);
        TextView tvDocIssuedDate = (TextView) findViewById(R.id.v_info_doc_issued_date);
        TextView tvDocIssuedBy = (TextView) findViewById(R.id.v_info_doc_issued_by);
        TextView tvDocIssueCode = (TextView) findViewById(R.id.v_info_doc_issue_code);

        if (userData.getLastName() != null) {
            tvLastName.setText(userData.getLastName());
            tvLastName.setVisibility(View.VISIBLE);
        } else {
            tvLastName.setVisibility(View.GONE);
        }
        if (userData.getFirstName() != null) {
            tvFirstName.setText(userData.getFirstName());
            tvFirstName.setVisibility(View.VISIBLE);
        } else {
            tvFirstName.setVisibility(View.GONE);
        }
        // The male label is the default, so any gender value other than "F" (any case) shows as
        // male; a null gender hides the row.
        String gender = resources.getString(R.string.male);
        if (userData.getGender() != null) {
            tvGender.setVisibility(View.VISIBLE);
            if (userData.getGender().equalsIgnoreCase("F")) {
                gender = resources.getString(R.string.female);
            }
        } else {
            tvGender.setVisibility(View.GONE);
        }
        tvGender.setText(gender);
        if (userData.getBirthDate() != null) {
            tvBirthDate.setText(userData.getBirthDate());
            tvBirthDate.setVisibility(View.VISIBLE);
        } else {
            tvBirthDate.setVisibility(View.GONE);
        }
        if (userData.getProvince() != null) {
            tvProvince.setText(userData.getProvince());
            tvProvince.setVisibility(View.VISIBLE);
        } else {
            tvProvince.setVisibility(View.GONE);
        }
        if (userData.getCity() != null) {
            tvCity.setText(userData.getCity());
            tvCity.setVisibility(View.VISIBLE);
        } else {
            tvCity.setVisibility(View.GONE);
        }

        // Document is stored as "series;number;..."
        String docNumber = userData.getDocNumber() != null ? userData.getDocNumber() : "";

        // Example: "AB;123456;rest" gives series "AB" and number "123456". A value with fewer than
        // two ';' makes substring throw, and the catch then hides both views.
        try {
            String series = "";
            String number = "";
            String doc = docNumber != null ? docNumber : "";
            if(doc==null ||doc.isEmpty()){
                tvDocSeries.setVisibility(View.GONE);
                tvDocNumber.setVisibility(View.GONE);
            }else {
                series=doc.substring(0, doc.indexOf(";"));
                doc = doc.substring(doc.indexOf(";") + 1);
                number=doc.substring(0, doc.indexOf(";"));
                tvDocSeries.setVisibility(View.VISIBLE);
                tvDocNumber.setVisibility(View.VISIBLE);
            }
            tvDocSeries.setText(series);
            tvDocNumber.setText(number);

        }catch (Exception e){
            e.printStackTrace();
            tvDocSeries.setVisibility(View.GONE);
            tvDocNumber.setVisibility(View.GONE);
        }
        if (userData.getDocIssueDate() != null) {
            tvDocIssuedDate.setText(userData.getDocIssueDate());
            tvDocIssuedDate.setVisibility(View.VISIBLE);
        } else {
            tvDocIssuedDate.setVisibility(View.GONE);
        }
        if (userData.getDocIssuedBy() != null) {
            tvDocIssuedBy.setText(userData.getDocIssuedBy());
            tvDocIssuedBy.setVisibility(View.VISIBLE);
        } else {
            tvDocIssuedBy.setVisibility(View.GONE);
        }
        if (userData.getDocIssueCode() != null) {
            tvDocIssueCode.setText(userData.getDocIssueCode());
            tvDocIssueCode.setVisibility(View.VISIBLE);
        } else {
            tvDocIssueCode.setVisibility(View.GONE);
        }

        Button acceptBtn = (Button) findViewById(R.id.accept_account_info);
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen first, then sends the over18 request through the shared
                // NetworkController.
                finish();
                NetworkController.getNetworkController().over18();
            }
        });

        // Address is stored as "street; home; landing;..."
        String address = userData.getAddress() != null ? userData.getAddress() : "";
        // Example: "Main St; 12; 3;" gives street "Main St", home "12" and landing "3". Each part
        // is split at ';' and trimmed, and a missing part stays empty. Unlike the document parsing
        // above, an exception here is not caught in this method.
        String street="";
        String home="";
        String landing="";
        if(address ==null || address .isEmpty()){
            tvAddress.setVisibility(View.GONE);
            tvHome.setVisibility(View.GONE);
            tvLanding.setVisibility(View.GONE);
        }else {
            String[] parts = address.split(";", -1);
            street = parts[0].trim();
            home = parts.length > 1 ? parts[1].trim() : "";
            landing = parts.length > 2 ? parts[2].trim() : "";
            tvAddress.setVisibility(View.VISIBLE);
            tvHome.setVisibility(View.VISIBLE);
            tvLanding.setVisibility(View.VISIBLE);
        }
        tvAddress.setText(street);
        tvHome.setText(home);
        tvLanding.setText(landing);
    }

    private void openBrowser(String url) {
        Intent openWindow = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(openWindow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shared ViewController points at this activity again
        // whenever it comes back to the foreground.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Hidden here and again in onPrepareOptionsMenu, so search stays hidden after every menu
        // refresh.
        menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not matched here, so each selection counts
        // as handled and nothing falls through to the superclass.
        if (item.getItemId() == R.id.tb_done_all) {
            mToolbarManager.setCurrentGroup(0);
            return true;
        } else if (item.getItemId() == R.id.action_search) {
        }
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        // Lets the navigation manager refresh its icon state after a group switch, which matters
        // because shouldSyncDrawerSlidingProgress depends on the current group.
        mToolbarManager.notifyNavigationStateChanged();
    }
}
