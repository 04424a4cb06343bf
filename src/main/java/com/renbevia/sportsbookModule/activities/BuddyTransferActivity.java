/*
 * Transfers money to the buddy chosen on the previous screen. The recipient is read from
 * DataController's buddy list at the position passed in the intent, and the balance and currency
 * come from the stored profile. Every edit of the amount field runs through afterTextChanged,
 * which normalises the text and caps it at the balance. Each correction rewrites the field, which
 * fires the method again, and the "from" and "to" labels are refreshed only on the final pass.
 * Transfer shows a blocking overlay and spinner and sends the request; updateResult is the public
 * hook that clears them and resets the amount.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.BuddyUser;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class BuddyTransferActivity extends AppCompatActivity implements TextWatcher {

    private ToolbarManager mToolbarManager;
    private EditText txtAmount;
    private TextView txtToCurrency, txtFromCurrency;
    private CircularProgress circularProgress;
    private View ghostView;

    private BuddyUser buddyUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_transfer);
        ViewController.getViewController().setBuddyTransferActivity(this);

        // -1 is the fallback when the extra is absent, so opening this screen without a chosen
        // position throws right away.
        int selectedPos = getIntent().getIntExtra(BuddyChooseUserActivity.EXTRA_BUDDY_USER_POS, -1);
        if (selectedPos < 0) {
            throw new IllegalStateException("selected position cant be less 0, but selectedPos=" + selectedPos);
        }

        txtAmount = findViewById(R.id.txt_amount);
        txtFromCurrency = findViewById(R.id.txt_from_currency);
        txtToCurrency = findViewById(R.id.txt_to_currency);
        circularProgress = findViewById(R.id.loading_view);
        ghostView = findViewById(R.id.ghost_view);

        txtAmount.addTextChangedListener(this);

        // Both labels start as "0" followed by the profile's currency name until a valid amount is
        // typed.
        final String initCurrency = "0 " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();

        txtFromCurrency.setText(initCurrency);
        txtToCurrency.setText(initCurrency);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.confirmation));
        }
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress()
                        && mToolbarManager.getCurrentGroup() == 0;
            }

            @Override
            public boolean isBackState() {
                return true;
            }
        });
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ?
                R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);


        // The position must still be valid in DataController's list, since get throws if it is out
        // of range.
        buddyUser = DataController.getInstance().getBuddyUserList().get(selectedPos);

        EditText txtTransferTo = findViewById(R.id.txt_transfer_to);
        txtTransferTo.setText(buddyUser.getBuddyLogin());

        findViewById(R.id.btn_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountStr = txtAmount.getText().toString();
                // Blank, "0" and "." are rejected before parsing, since "." alone is not a number.
                if (TextUtils.isEmpty(amountStr) || "0".equals(amountStr) || ".".equals(amountStr)) {
                    return;
                }
                float amount = Float.valueOf(amountStr);
                if (amount <= 0) {
                    return;
                }
                // The ghost view covers the screen while the request runs; updateResult hides it
                // again.
                ghostView.setVisibility(View.VISIBLE);
                circularProgress.start();
                // The amount is sent as the typed text rather than the parsed float.
                NetworkController.getNetworkController().buddyToBuddyTransfer(buddyUser.getBuddyLogin(), amountStr);
            }
        });

        findViewById(R.id.btn_max).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the formatted balance, which then goes through
                // afterTextChanged like typed input.
                txtAmount.setText(UtilsDevice.balanceWithFormat(DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance()));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // menu_main's search and done-all items are both hidden on this screen.
        searchItem.setVisible(false);
        final MenuItem menuItemDoneAll = menu.findItem(R.id.tb_done_all);
        menuItemDoneAll.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tb_done_all) {
            mToolbarManager.setCurrentGroup(0);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Setting "0" fires afterTextChanged, which resets both currency labels to zero.
     */
    public void updateResult() {
        ghostView.setVisibility(View.GONE);
        circularProgress.end();
        txtAmount.setText("0");
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amountText = txtAmount.getText().toString();

        // drop a leading zero unless it starts a decimal fraction
        if (amountText.length() > 1 && amountText.startsWith("0")) {
            char secondCharacter = amountText.charAt(1);
            if (secondCharacter != '.') {
                txtAmount.setText(amountText.substring(1));
                txtAmount.setSelection(txtAmount.getText().toString().length());
                return;
            }
        }

        if (amountText.contains(".")) {
            if (amountText.endsWith("0")) {
                // Checks the character before the trailing zero: "1.50" is trimmed to "1.5", while
                // "1.0" is kept so a zero can follow the dot.
                char secondCharacter = amountText.charAt(amountText.length() - 2);
                if (secondCharacter != '.') {
                    txtAmount.setText(amountText.substring(0, amountText.length() - 1));
                    txtAmount.setSelection(txtAmount.getText().toString().length());
                    return;
                }
            }

            // Allows at most nine digits after the dot: for "1.1234567891" the length is 12 and
            // the dot is at index 1, so 12 - 1 = 11 > 10 and the last digit is cut.
            if ((amountText.length() - amountText.indexOf(".")) > 10) {
                txtAmount.setText(amountText.substring(0, amountText.length() - 1));
                txtAmount.setSelection(txtAmount.getText().toString().length());
                return;
            }
        }

        if (TextUtils.isEmpty(amountText) || "0".equals(amountText) || ".".equals(amountText)) {
            final String initCurrency = "0 " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
            txtFromCurrency.setText(initCurrency);
            txtToCurrency.setText(initCurrency);
            return;
        }

        float transferSum = Float.valueOf(amountText);
        if (transferSum <= 0) {
            final String initCurrency = "0 " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
            txtFromCurrency.setText(initCurrency);
            txtToCurrency.setText(initCurrency);
            return;
        }

        // An amount above the balance is replaced with the formatted balance, which fires this
        // method again for the capped value.
        if (transferSum > DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance()) {
            txtAmount.setText(UtilsDevice.balanceWithFormat(DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance()));
            return;
        }

        // Reached only for a positive amount within the balance; both labels show the same amount
        // and currency.
        final String initCurrency = txtAmount.getText().toString()+" " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
        txtFromCurrency.setText(initCurrency);
        txtToCurrency.setText(initCurrency);

    }
}
