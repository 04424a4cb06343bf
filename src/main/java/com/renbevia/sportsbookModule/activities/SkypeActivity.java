/*
 * Collects a Skype login name and a call date from the user and sends them through
 * NetworkController. onCreate sets up a toolbar whose back arrow finishes the activity. It calls
 * initData to bind the views and listeners only when the icon container and its wallet icon are
 * loaded; otherwise it restarts at the welcome screen. The date comes from a date picker that
 * writes into a read-only field. The accept button checks that both fields are filled, sends them,
 * closes the activity and calls MessageReceiver.loginSuccess(). ViewController receives the
 * activity as its context on resume.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.MessageReceiver;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SkypeActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener
{
    private EditText skypeLoginEditText;
    private EditText skypeCallDateEdText;
    private TextView calendarIcon;
    private TextView calendarIconTime;
    private Button acceptButton;
    /**
     * Built in onCreate from the configured time format and the default locale, once
     * DataController's app config is known to be present. It formats the picked date shown
     * in the call-date field.
     */
    private SimpleDateFormat format;

    private Resources resources = DataController.getResources();

    private ToolbarManager mToolbarManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skype);

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        // Without a main config section, the welcome screen is started to reload it and this
        // activity is finished.
        if (appConfig == null || appConfig.getMain() == null)
        {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        format = new SimpleDateFormat(appConfig.getMain().getTimeFormat(), Locale.getDefault());

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);

        // Keeps the drawer in the shared layout from ever opening on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.skype_main_title));

        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mToolbarManager = new ToolbarManager(this.getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), toolbar, drawerLayout) {
            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Drawer sliding is synced only while toolbar group 0 is active.
                return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == 0;
            }

            @Override
            public boolean isBackState() {
                // Always reports back state, so the navigation icon is a back arrow and its click
                // finishes the activity.
                return true;
            }

            @Override
            public void onNavigationClick() {
                finish();
            }


        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // The arrow points right for the FAS language type and left for all others.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // Both the container and its wallet icon must be non-null. initData then reads the date
        // icon from the same container.
        if (DataController.iconsConteyner != null && DataController.iconsConteyner.icon_iconset_wallet != null) {
            initData();
            return;
        }
        // icons are not loaded yet, restart from the welcome screen
        WelcomeViewActivity.startActivity(this, true);
        finish();
    }

    private void initData(){
        calendarIcon = (TextView) findViewById(R.id.calendar_icon);
        // Both calendar icons use the date glyph; one opens the date picker and the other the time
        // picker.
        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
        calendarIconTime = (TextView) findViewById(R.id.calendar_icon_time);
        IconsUtils.setIcon(calendarIconTime, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);

        skypeLoginEditText = (com.rey.material.widget.EditText) findViewById(R.id.skype_login_ed_text);
        acceptButton = (com.rey.material.widget.Button) findViewById(R.id.accept_skype_info);

        skypeCallDateEdText = (com.rey.material.widget.EditText) findViewById(R.id.skype_call_date);
        // The field is not focusable and its input type is TYPE_NULL. No keyboard opens, and its
        // text is only ever set by the date picker.
        skypeCallDateEdText.setFocusableInTouchMode(false);
        skypeCallDateEdText.setFocusable(false);
        skypeCallDateEdText.setInputType(InputType.TYPE_NULL);
        // Fallback: if the field still gains focus, the date picker opens.
        skypeCallDateEdText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    chooseDate();
                }
            }
        });

        calendarIcon.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        chooseDate();
                    }
                });

        calendarIconTime.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        chooseTime();
                    }
                });

        acceptButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        skypeLoginsString = skypeLoginEditText.getText().toString();
                        skypeCallDateString = skypeCallDateEdText.getText().toString();

                        // Both values are checked as typed, without trimming, so a single space
                        // counts as filled.
                        if (skypeLoginsString.isEmpty() || skypeCallDateString.isEmpty()) {
                            DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.fill_all_fields), false);
                        }else {
                            // The order is: send the values, close this screen, then report a
                            // login success to MessageReceiver.
                            NetworkController.getNetworkController().sendSkypeInfo(skypeLoginsString, skypeCallDateString);
                            finish();
                            MessageReceiver.getInstance().loginSuccess();
                        }
                    }
                });

    }

/**
 * Hold the last submitted values; only the accept handler writes them.
 */
private String skypeLoginsString;
    private String skypeCallDateString;


    private void chooseDate(){

        // An anonymous builder, so that onBuild can set the date limits and the positive action
        // can write into the field.
        DatePickerDialog.Builder b = new DatePickerDialog.Builder() {
            @Override
            protected com.rey.material.app.Dialog onBuild(Context context, int id)
            {
                // today is the earliest date that can be picked
                Calendar calendar = Calendar.getInstance();
                // mMinYear, mMinMonth and mMinDay are builder fields read by super.onBuild, so
                // they must be set before it. The month is zero-based, as Calendar returns it.
                mMinYear = calendar.get(Calendar.YEAR);
                mMinMonth = calendar.get(Calendar.MONTH);
                mMinDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Uses the current time in milliseconds as the initially selected date, which
                // equals the minimum.
                date(Calendar.getInstance().getTime().getTime());
                // The id argument is ignored in favour of DatePickerStyle.
                com.rey.material.app.Dialog dialog = super.onBuild(context, R.style.DatePickerStyle);

                return dialog;
            }
            @Override
            public void onPositiveActionClicked(DialogFragment fragment)
            {
                DatePickerDialog dialog = (DatePickerDialog)fragment.getDialog();
                // Formats the chosen day with the activity's format, i.e. the configured time
                // format pattern.
                String formattedString = dialog.getFormattedDate(format);

                skypeCallDateEdText.setText(formattedString);
                // super runs after the text is set; it closes the dialog.
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment)
            {
                super.onNegativeActionClicked(fragment);
            }
        };
        b.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));

        DialogFragment fragment = DialogFragment.newInstance(b);
        fragment.show(SkypeActivity.this.getSupportFragmentManager(), null);
    }

    private void chooseTime(){

        // The builder takes the light time picker style followed by the values 24 and 0.
        TimePickerDialog.Builder tb = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, 24, 0) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                TimePickerDialog dialog = (TimePickerDialog)fragment.getDialog();

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                // The toast text is a literal, not a string resource, unlike the date picker's
                // labels.
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();

                super.onNegativeActionClicked(fragment);
            }
        };

        // These labels are literals, while the date picker takes its labels from resources.
        tb.positiveAction("OK")
                .negativeAction("CANCEL");
        DialogFragment fragmentTime = DialogFragment.newInstance(tb);
        fragmentTime.show(SkypeActivity.this.getSupportFragmentManager(), null);

    }
    /**
     * Hands the URL to an ACTION_VIEW intent; startActivity throws ActivityNotFoundException when
     * no installed app can handle it.
     */
    private void openBrowser(String url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Makes this activity the context that ViewController uses while it is in front.
     */
    protected void onResume()
    {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        mToolbarManager.createMenu(R.menu.menu_main);
        // menu_main is shared between screens. Search is hidden here and again in
        // onPrepareOptionsMenu, which runs on every menu refresh.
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
        int i = item.getItemId();
        if (i == R.id.tb_done_all) {
            // Done-all returns the toolbar to group 0, and onToolbarGroupChanged then reports the
            // switch to the navigation manager.
            mToolbarManager.setCurrentGroup(0);

        } else {
            i = R.id.action_search;
        }
        // Every item is reported as handled, whichever branch ran.
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int previousGroup, int newGroup) {
        // Lets the navigation manager refresh its icon and drawer sync after a group switch.
        mToolbarManager.notifyNavigationStateChanged();
    }

}
