/*
 * Shows and edits the player's daily, weekly and monthly deposit limits. onCreate builds the
 * screen and hides each period row that the app config turns off. It then sends a load request
 * through either the integration or the regular network controller, chosen by the
 * operator-integration flag. Loaded values arrive later through performAction(19), which copies
 * DataController's cached DepositLimits into the fields on the UI thread. Saving checks the
 * visible fields, builds a DepositLimits object, disables the save button and sends it through the
 * same controller choice. SetInfoTextView splits each info text so the part that fits beside its
 * icon stays there and the rest flows beneath it.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.EditText;
import com.rey.material.widget.FloatingActionButton;

public class DepositLimitsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private Toolbar mToolbar;
    private EditText dayDeposit;
    private EditText weekDeposit;
    private EditText monthDeposit;
    private FloatingActionButton saveButton;

    private DrawerLayout dl_navigator;

    private ToolbarManager mToolbarManager;

    private Context context;

    /**
     * Ceiling division of n by m for positive values: for n = 100 and m = 30, (100 + 29) / 30 = 4.
     * m must be nonzero, because integer division by zero throws ArithmeticException.
     */
    public static int roundUp(int n, int m) {
        return (n + m - 1) / m;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_limits);
        context = this;
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.deposit_limits_account_view));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar,this));

        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        // The drawer is locked closed; this screen leaves only through the toolbar's back
        // navigation, never through the drawer.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        saveButton = (FloatingActionButton) findViewById(R.id.dep_limit_update_save);
        saveButton.setIcon(getResources().getDrawable(R.drawable.ic_done_white_24dp), true);

        dayDeposit = (EditText) findViewById(R.id.max_day);
        // Each amount field gets the shared currency input filter. Each row is shown only when its
        // period is enabled in the app config, and the validators below read the same flags, so
        // what is visible and what is required stay in step.
        dayDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        findViewById(R.id.day_layout).setVisibility(DataController.getInstance().getAppConfig().getDepositLimits().isHaveDayDepost() ? View.VISIBLE: View.GONE);

        weekDeposit = (EditText) findViewById(R.id.max_week);
        weekDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        findViewById(R.id.week_layout).setVisibility(DataController.getInstance().getAppConfig().getDepositLimits().isHaveWeekDepost() ? View.VISIBLE: View.GONE);

        monthDeposit = (EditText) findViewById(R.id.max_month);
        monthDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        findViewById(R.id.month_layout).setVisibility(DataController.getInstance().getAppConfig().getDepositLimits().isHaveMonthDepost() ? View.VISIBLE: View.GONE);

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in,
                R.anim.abc_fade_out);

        // Registered before the load request, so a quick reply already finds this screen.
        ViewController.getViewController().setDepositLimitsActivity(this);
        //request to set fields values
        if(DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            // The same integration flag picks the controller for saving below, so loading and
            // saving always go through the same controller.
            IntegrationNetworkController.getNetworkController().getDepositLimits();
        } else {
            NetworkController.getNetworkController().getDepositLimits();
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each validator fails only when its period is enabled and its field is empty, so
                // a hidden period always passes.
                if (isDayDepositValid() && isWeekDepositValid() && isMonthDepositValid()){
                    DepositLimits depositDepositLimits = new DepositLimits();
                    // An empty field here can only belong to a hidden period, because a visible
                    // empty field fails validation above; it is sent as "0". For example, with
                    // only day and month enabled, an untouched week field is sent as "0".
                    depositDepositLimits.setMaxDayDeposit(dayDeposit.getText().toString().equals("") ? "0" : dayDeposit.getText().toString());
                    depositDepositLimits.setMaxWeekDeposit(weekDeposit.getText().toString().equals("") ? "0" : weekDeposit.getText().toString());
                    depositDepositLimits.setMaxMonthDeposit(monthDeposit.getText().toString().equals("") ? "0" : monthDeposit.getText().toString());

                    // Disabled before the request is sent, and nothing in this class turns it back
                    // on; re-enabling goes through the public enableDepositLimitsSaveButton.
                    enableDepositLimitsSaveButton(false);
                    if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                        IntegrationNetworkController.getNetworkController().setDepositLimits(depositDepositLimits);
                    } else {
                        NetworkController.getNetworkController().setDepositLimits(depositDepositLimits);
                    }
                } else {
                    // Any enabled period left empty shows a single fill-all-fields error, and
                    // nothing is sent.
                    DialogUtils.showErrorDialog(DepositLimitsActivity.this, DepositLimitsActivity.this.context.getString(R.string.fill_all_fields), false);

                }
            }
        });

        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(
                R.style.NavigationDrawerDrawable, getSupportFragmentManager(),
                mToolbar, dl_navigator) {

            @Override
            public void onNavigationClick() {
                LogUtils.i("HK_LOG", "DepositLimitActivity onNavigationClick");
                // Hides the keyboard, then closes this screen; isBackState returning true makes
                // the navigation button behave as back.
                ViewController.getViewController().closeKeyboard();
                DepositLimitsActivity.this.finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // No drawer progress sync, since the drawer stays locked closed.
                return false;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // LanguageTypes.FAS gets the right-pointing arrow, and every other language gets the
        // left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        final ImageView infoIcon = (ImageView)findViewById(R.id.icon);
        final TextView cardText = (TextView)findViewById(R.id.icon_side_text);
        final TextView cardTextUnder = (TextView)findViewById(R.id.icon_under_text);
        // Both icon and text blocks use the same split logic, and onConfigurationChanged runs it
        // again.
        SetInfoTextView(infoIcon,cardText,cardTextUnder);

        final ImageView infoIcon1 = (ImageView)findViewById(R.id.icon_1);
        final TextView cardText1 = (TextView)findViewById(R.id.icon_side_text_1);
        final TextView cardTextUnder1 = (TextView)findViewById(R.id.icon_under_text_1);
        SetInfoTextView(infoIcon1,cardText1,cardTextUnder1);

    }

    /**
     * Returns false only when the day period is enabled in config and its field is empty; the week
     * and month checks follow the same rule.
     */
    private boolean isDayDepositValid() {
        if(DataController.getInstance().getAppConfig().getDepositLimits().isHaveDayDepost() && dayDeposit.getText().toString().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
    private boolean isWeekDepositValid() {
        if(DataController.getInstance().getAppConfig().getDepositLimits().isHaveWeekDepost() && weekDeposit.getText().toString().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
    private boolean isMonthDepositValid() {
        if(DataController.getInstance().getAppConfig().getDepositLimits().isHaveMonthDepost() && monthDeposit.getText().toString().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Public so the save button, disabled in the click handler, can be turned back on from outside
     * this class.
     */
    public void enableDepositLimitsSaveButton(boolean isEnabled) {
        saveButton.setEnabled(isEnabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared ViewController at this activity every time it comes back to the
        // foreground.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    public void showToast(final String text) {

        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });

    }


    public void performAction(int type) {

        // 19: deposit limits loaded, fill the fields
        if (type == 19) {
            // The update is posted to the UI thread because it touches views; any type value other
            // than 19 is ignored.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DepositLimits depositDepositLimits = DataController.getInstance().getDepositLimits();

                    // Skipped when the views are not yet created or no limits are cached; a null
                    // limit for a period shows as an empty field.
                    if(dayDeposit != null && weekDeposit != null && monthDeposit != null && depositDepositLimits != null){
                        dayDeposit.setText(depositDepositLimits.getMaxDayDeposit() != null ? depositDepositLimits.getMaxDayDeposit() : "");
                        weekDeposit.setText(depositDepositLimits.getMaxWeekDeposit() != null ? depositDepositLimits.getMaxWeekDeposit() : "");
                        monthDeposit.setText(depositDepositLimits.getMaxMonthDeposit() != null ? depositDepositLimits.getMaxMonthDeposit() : "");
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The split is redone after a configuration change because icon height and line height may
        // differ. It works on the texts as they were already split, so it only moves more text
        // when the side text still has more lines than fit.
        final ImageView infoIcon = (ImageView)findViewById(R.id.icon);
        final TextView cardText = (TextView)findViewById(R.id.icon_side_text);
        final TextView cardTextUnder = (TextView)findViewById(R.id.icon_under_text);
        SetInfoTextView(infoIcon,cardText,cardTextUnder);
        final ImageView infoIcon1 = (ImageView)findViewById(R.id.icon_1);
        final TextView cardText1 = (TextView)findViewById(R.id.icon_side_text_1);
        final TextView cardTextUnder1 = (TextView)findViewById(R.id.icon_under_text_1);
        SetInfoTextView(infoIcon1,cardText1,cardTextUnder1);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {

    }

    public void SetInfoTextView(final ImageView icon, final TextView iconRightSideText, final TextView iconUnderSideText){
        final ImageView cardImageView = icon;
        final TextView cardTextView = iconRightSideText;
        final TextView cardTextViewUnder = iconUnderSideText;

        // Posted so it runs after layout, when getHeight and getLayout return real values.
        cardImageView.post(new Runnable() {
            @Override
            public void run() {
                int heightOfPhoto = cardImageView.getHeight();
                int heightOffText =  cardTextView.getLineHeight();
                // Number of text lines needed to cover the icon height, rounded up: a 100 px icon
                // with 30 px lines gives 4.
                int counterOfLines = roundUp(heightOfPhoto,heightOffText);
                // Splits only when the text has more lines than fit; for example, 6 lines against
                // a limit of 4 keeps 4 lines beside the icon.
                if (counterOfLines <cardTextView.getLineCount()){
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardTextView.getLayoutParams();
                    // Fixes the side view's height to exactly the allowed lines: 4 × 30 = 120 px
                    // in the example.
                    lp.height = counterOfLines*heightOffText;
                    cardTextView.setLayoutParams(lp);
                    // Character offset where the first line that no longer fits begins; everything
                    // from there moves to the view underneath.
                    int textOfLineStartPos = cardTextView.getLayout().getLineStart(counterOfLines);
                    // The moved part runs from that offset to the end of the text and goes in front
                    // of any text already moved underneath by an earlier split.
                    String movedText = cardTextView.getText().toString().substring(textOfLineStartPos);
                    String previousUnderText = cardTextViewUnder.getText().toString();
                    cardTextViewUnder.setText(previousUnderText.isEmpty() ? movedText : movedText + " " + previousUnderText);
                    // The side text keeps everything before the offset except the one character
                    // just before it.
                    cardTextView.setText(cardTextView.getText().toString().substring(0,textOfLineStartPos-1));
                }

            }
        });


    }
}
