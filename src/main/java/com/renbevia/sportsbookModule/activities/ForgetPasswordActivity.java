/*
 * Lets a user request a password reset by entering a user name and an email address. onCreate
 * first needs the app config and its main section; if either is missing it sends the user to the
 * welcome screen and finishes without building the view. The reset button checks the email, checks
 * connectivity, disables itself and hands both values to NetworkController. The outcome arrives
 * through performAction, which can be called from any thread and shows a success or error dialog
 * on the UI thread. The activity registers itself and its context with ViewController on every
 * resume.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;

public class ForgetPasswordActivity extends AppCompatActivity {


    private EditText userNameEditText, emailEditText;
    private Button resetButton;
    /**
     * Filled from the two inputs on each reset click; they hold the values last submitted.
     */
    private String userName, email;
    private Resources resources;
    private TextView back;
    private TextView logoTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The inner assignment runs only when appConfig is non-null, because || stops at the first
        // true operand, so getMain() is never called on null.
        AppConfig appConfig=DataController.getInstance().getAppConfig();
        AppConfig.MainConfig mainConfig=null;
       boolean  needGoToStart=false;
       if(appConfig==null
               ||(mainConfig=appConfig.getMain())==null){

           needGoToStart=true;
       }
       if(needGoToStart){
           // onCreate returns right after finish(), so the view setup below does not run on the
           // finishing activity.
           WelcomeViewActivity.startActivity(this, true);
           finish();
           return;
       }
        resources = this.getResources();
        userNameEditText = findViewById(R.id.reset_user_name);
        userNameEditText.setInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        emailEditText = findViewById(R.id.reset_user_email);
        resetButton = findViewById(R.id.reset_btn_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {

            // Only the email is checked; the user name is passed on as typed, including when it is
            // empty.
            public void onClick(View view) {

                userName = userNameEditText.getText().toString();

                email = emailEditText.getText().toString();

                if (!email.equals("")) {
                    if (DataController.getInstance().isValidEmail(email)) {
                        // When there is no connection nothing more happens here and the button
                        // stays enabled for another try.
                        if (NetworkController.isConnected(true, getContext())) {
                            // Disabling before the request stops repeated submissions while one is
                            // pending; nothing in this class turns the button back on except a
                            // call to enableResetPasswordBtn(true).
                            enableResetPasswordBtn(false);
                            NetworkController.getNetworkController().resetUserPassword(userName, email);
                        }
                    } else {
                        DialogUtils.showErrorDialog(ForgetPasswordActivity.this, resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
                    }

                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getResources().getString(R.string.reset_msg_check_all_fields), false);
                }

            }
        });

        back = findViewById(R.id.back);
        logoTitle = findViewById(R.id.logo_title_text);
        if(mainConfig!=null) {
            // mainConfig is the main section read at the top of onCreate, so its site name becomes
            // the header title.
            logoTitle.setText(mainConfig.getSiteName());
        }

        // Reading iconsConteyner.icon_iconset_back throws NullPointerException when the container
        // is null; the trace is printed and the back view still gets its click handler, only
        // without an icon.
        try {
            IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back,
                    IconsTypeEnum.icon_iconset_back);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // onResume registers the context again, together with the activity reference.
        ViewController.getViewController().setContext(this);
    }

    /**
     * Public so the reset button can be re-enabled from outside the activity once a request has
     * finished.
     */
    public void enableResetPasswordBtn(boolean enable) {
        resetButton.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setForgetPasswordActivity(this);
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onBackPressed(){
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * isSuccessful picks the dialog; name is shown as the success text or as the error text.
     */
    public void performAction(final boolean isSuccessful, final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // not show dialog if Activity will be destroyed
                if (!isFinishing()) {
                    if(isSuccessful){
                        showSuccessDialog(name);
                    }else {
                        DialogUtils.showErrorDialog(ForgetPasswordActivity.this, name, false);
                    }

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used inside the click listener, where "this" would refer to the listener rather than the
     * activity.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Shows msg in the success_popup layout, full width; its button dismisses the dialog and then
     * closes the activity.
     */
    public void showSuccessDialog(final String msg){
        com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(

                new com.rey.material.app.SimpleDialog.Builder(R.style.MessageDialogStyle) {

                    @Override
                    protected com.rey.material.app.Dialog onBuild(Context context, int styleId) {
                        final Dialog dialog = super.onBuild(context, styleId);
                        dialog.layoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.success_popup);
                        TextView text = (TextView) dialog.findViewById(R.id.info_msg);
                        text.setText(msg);
                        TextView dialogBtn = (TextView) dialog.findViewById(R.id.dialog_btn);
                        dialogBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ForgetPasswordActivity.this.onBackPressed();
                            }
                        });

                        return dialog;
                    }
                }
        );

        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, with the risk that it is not restored afterwards.
        if (manager != null)
            manager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

}
