/*
 * Shows the close-account screen. The screen has an explanation text filled with the configured
 * site name, a toolbar whose back arrow finishes the activity, and a button that opens a
 * confirmation dialog. Confirming through agree() disables the button and sends limitString
 * through one of two network controllers, chosen by the operator-integration flag in the app
 * config. The activity registers itself with ViewController in onCreate, which gives other code a
 * handle for calling enableCloseAccountButton later.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.interfaces.CloseAccountDialogListener;
import com.renbevia.sportsbookModule.utils.DialogUtils;

public class CloseAccountActivity extends AppCompatActivity implements View.OnClickListener, CloseAccountDialogListener {
    private Button closeAccountBtn;
    private String dialogMessage;
    /**
     * Sent unchanged as the request payload by agree(), whichever network controller handles it.
     */
    private static final String limitString = "\"exc_type\":" + "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_account);
        TextView contentTV = (TextView) findViewById(R.id.activity_close_account_content_tv1);

        // The string resource is a format pattern, and String.format puts the site name from the
        // main app config into it, so getAppConfig().getMain() must be loaded before this screen
        // opens.
        String mainContentText = String.format(getResources().getString(R.string.close_account_text_information), DataController.getInstance().getAppConfig().getMain().getSiteName());
        contentTV.setText(mainContentText);
        
        initToolbar();

        closeAccountBtn = findViewById(R.id.close_account_btn);
        closeAccountBtn.setOnClickListener(this);
        dialogMessage = getResources().getString(R.string.close_account_dialog_message);
        ViewController.getViewController().setContext(this);

        ViewController.getViewController().setCloseAccountActivity(this);
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();

        // On KitKat and later the window flags are changed; on older versions the toolbar margins
        // are zeroed instead, and both paths reapply params at setLayoutParams below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else
            params.setMargins(0, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));

        mToolbar.setLayoutParams(params);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.close_account_account_view));
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is both the click listener and the dialog listener, so confirming the
        // dialog calls agree() in this class.
        DialogUtils.showCloseAccountDialog(this, dialogMessage, this);
    }


    @Override
    public void agree() {
        // The button is disabled before the request is sent, so further taps cannot start a second
        // request; nothing in this class turns it back on.
        enableCloseAccountButton(false);
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled())
            IntegrationNetworkController.getNetworkController().setClientSelfExclusion(limitString);
        else
            NetworkController.getNetworkController().setCloseAccount(limitString);
    }

    public void enableCloseAccountButton(boolean enable) {
        closeAccountBtn.setEnabled(enable);
    }
}
