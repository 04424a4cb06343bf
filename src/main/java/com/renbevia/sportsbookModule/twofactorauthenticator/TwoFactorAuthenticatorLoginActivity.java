/*
 * Collects a six-character code typed one character per box and submits it with an optional trust
 * period. onCreate registers the activity with ViewController, fills the spinner, adds watchers
 * that move focus forward and a delete-key listener that moves it back, then makes the verify
 * button start the loader and call NetworkController. handleResult is the return path: it stops
 * the loader on the UI thread and closes the screen on success. Leaving by back or by the toolbar
 * arrow calls ViewController.logoutView before finishing.
 */
package com.renbevia.sportsbookModule.twofactorauthenticator;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the key listener for boxes two to six, so one onKey method handles backspace for all of
 * them.
 */
public class TwoFactorAuthenticatorLoginActivity extends AppCompatActivity implements View.OnKeyListener {
    private CircularProgress loader;
    /**
     * Each box holds one character, in order; getCode joins them from code1 to code6.
     */
    private EditText code1, code2, code3, code4, code5, code6;
    private CheckBox truestCheckBox;
    private Spinner truestPeriodSpinner;
    /**
     * Last spinner position reported by the listener; it starts at 0, the first row, so an
     * untouched spinner maps to 1 in getTruestPos.
     */
    private int truestPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor_authenticator_login);
        // Both calls hand this instance to the shared ViewController singleton before any view is
        // set up.
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setTwoFactorAuthenticatorLoginActivity(this);
        loader = findViewById(R.id.loading_view);
        // Writes a flag into this activity's own launch intent; only code that later reads this
        // intent sees it.
        getIntent().putExtra("must_go_bg_extra", true);
        initToolbar();
        code1 = findViewById(R.id.txt_code_1);
        code2 = findViewById(R.id.txt_code_2);
        code3 = findViewById(R.id.txt_code_3);
        code4 = findViewById(R.id.txt_code_4);
        code5 = findViewById(R.id.txt_code_5);
        code6 = findViewById(R.id.txt_code_6);
        truestCheckBox = findViewById(R.id.trust_check_box);
        truestPeriodSpinner = findViewById(R.id.truest_period_spinner);
        // The row order in this string array must match the position cases in getTruestPos, since
        // only the index is sent on.
        String[] trustPeriodArray = TwoFactorAuthenticatorLoginActivity.this.getResources().getStringArray(R.array.two_factor_period_array);
        ArrayList<String> arrList = new ArrayList<>(Arrays.asList(trustPeriodArray));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.personal_data_spinner_row, arrList);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        truestPeriodSpinner.setAdapter(adapter);
        truestPeriodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Only the position is kept; the row text is never read.
                truestPos = position;
            }
        });
        initTextWatchers();
        initKeyListener();
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader keeps running until handleResult ends it, whatever the outcome.
                loader.start();
                // Sends the joined code, the trust checkbox state, the device's ANDROID_ID from
                // secure settings and the mapped trust period.
                NetworkController.getNetworkController().loginTwoFactorAuthenticationCode(getCode(),
                        truestCheckBox.isChecked(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                        getTruestPos());
            }
        });
    }

    /**
     * Turns the spinner position into the value sent with the code: 0 gives 1, 1 gives 7, 2 gives
     * 30. An unchecked trust box gives -1 whatever the spinner shows, and any other position also
     * falls through to -1; for example, checked with position 1 returns 7.
     */
    private int getTruestPos() {
        if (!truestCheckBox.isChecked())
            return -1;
        switch (truestPos) {
            case 0:
                return 1;
            case 1:
                return 7;
            case 2:
                return 30;
        }
        return -1;
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.two_factor_authenticator));
        // Layout params come from UtilsDevice, which takes the status bar into account for the
        // toolbar.
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), toolbar, null) {
            @Override
            public void onNavigationClick() {
                // Routes the toolbar arrow through onBackPressed, so it also logs out.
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
        // The right-pointing arrow is used only for LanguageTypes.FAS; every other language gets
        // the left arrow.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }

    /**
     * Each watcher moves focus forward once its box holds exactly one character. It also hides the
     * keyboard whenever the joined code reaches six characters, so the last character typed closes
     * the keyboard in whichever box it lands. For example, with boxes one to five filled, typing
     * into code6 makes getCode six long.
     */
    private void initTextWatchers() {
        code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check is for exactly one character. A box cleared by onKey also fires this
                // watcher, but at length 0 it leaves focus where onKey put it.
                if (code1.getText().toString().length() == 1) {
                    code2.requestFocus();
                }
                if (getCode().length() == 6)
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
            }
        });

        code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code2.getText().toString().length() == 1) {
                    code3.requestFocus();
                }
                if (getCode().length() == 6)
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
            }
        });

        code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code3.getText().toString().length() == 1) {
                    code4.requestFocus();
                }
                if (getCode().length() == 6)
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
            }
        });

        code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code4.getText().toString().length() == 1) {
                    code5.requestFocus();
                }
                if (getCode().length() == 6)
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
            }
        });

        code5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (code5.getText().toString().length() == 1) {
                    code6.requestFocus();
                }
                if (getCode().length() == 6)
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
            }
        });

        code6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // code6 has no next box, so a filled last box hides the keyboard instead of moving
                // focus.
                if (code6.getText().toString().length() == 1) {
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
                }
                if (getCode().length() == 6)
                    hideKeyboard(TwoFactorAuthenticatorLoginActivity.this);
            }
        });
    }

    /**
     * code1 gets no key listener because there is no box before it to step back to.
     */
    private void initKeyListener() {
        code2.setOnKeyListener(this);
        code3.setOnKeyListener(this);
        code4.setOnKeyListener(this);
        code5.setOnKeyListener(this);
        code6.setOnKeyListener(this);
    }

    /**
     * Public and wrapped in runOnUiThread, so it can be called from any thread. The loader always
     * stops, and only a success finishes the activity; after a failure the typed code stays in the
     * boxes for another try.
     */
    public void handleResult(boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.end();
                if (isSuccess)
                    finish();
            }
        });
    }

    /**
     * Empty boxes add nothing, so the result's length counts characters, not positions; for
     * example, boxes "1", "" and "3" with the rest empty give "13", length 2.
     */
    private String getCode() {
        return code1.getText().toString() + code2.getText().toString() + code3.getText().toString() + code4.getText().toString() + code5.getText().toString() + code6.getText().toString();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService may return null, in which case nothing is hidden.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Acts only on the key-down of delete, so one press is handled once rather than again on
     * key-up.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.txt_code_2) {
                // Only an already empty box steps back: focus moves to the previous box and that
                // box is cleared, so backspace on an empty code4 erases code3's character. A box
                // that still has text is left to the EditText's own delete.
                if (code2.getText().length() == 0) {
                    code1.requestFocus();
                    code1.setText("");
                }
            } else if (id == R.id.txt_code_3) {
                if (code3.getText().length() == 0) {
                    code2.requestFocus();
                    code2.setText("");
                }
            } else if (id == R.id.txt_code_4) {
                if (code4.getText().length() == 0) {
                    code3.requestFocus();
                    code3.setText("");
                }
            } else if (id == R.id.txt_code_5) {
                if (code5.getText().length() == 0) {
                    code4.requestFocus();
                    code4.setText("");
                }
            } else if (id == R.id.txt_code_6) {
                if (code6.getText().length() == 0) {
                    code5.requestFocus();
                    code5.setText("");
                }
            }
        }
        // Returning false lets the EditText still process the key itself.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Every way out of this screen, the back key or the toolbar arrow, logs out through
        // ViewController before closing.
        ViewController.getViewController().logoutView();
        finish();
    }
}
