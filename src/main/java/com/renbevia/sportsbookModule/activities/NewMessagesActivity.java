/*
 * Lets the user write a message with a subject and a body, and sends it through NetworkController
 * when they tap the send icon in the toolbar. A static flag, sCanSendMessage, blocks further sends
 * after each tap until enableClicking sets it back, and clearOldDataFromView empties both fields.
 * The activity registers itself with the ViewController singleton in onCreate and becomes its
 * context on every resume. The toolbar navigation button only finishes the activity.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.EditText;
import com.rey.material.widget.TextView;

public class NewMessagesActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    /**
     * Static, so it is shared by every instance and survives the activity being recreated; true
     * means the next tap may start a send.
     */
    public static boolean sCanSendMessage = true;

    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    private Toolbar mToolbar;
    private TextView actionSendMsg;
    private EditText msgSubjectEdText;
    private EditText msgBodyEdText;
    private String msgSubject;
    private String msgBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_messages);

        msgSubjectEdText = findViewById(R.id.new_message_subject);
        msgBodyEdText = findViewById(R.id.new_message_body);

        dl_navigator = findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = findViewById(R.id.main_toolbar);
        actionSendMsg = mToolbar.findViewById(R.id.action_send_txt);
        IconsUtils.setIcon(actionSendMsg, DataController.iconsConteyner.icon_iconset_send, IconsTypeEnum.icon_iconset_send);
        actionSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.new_message));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                // Always in back state, with no drawer syncing, so the navigation icon works only
                // as a close button.
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // FAS gets the right-pointing arrow; every other language gets the left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        ViewController.getViewController().setNewMessageActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Nothing is inflated here, so the options menu stays empty; the send control is a view
        // inside the toolbar layout instead.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    public void clearOldDataFromView() {
        // Posts the reset to the UI thread so callers on any thread can use it; both fields become
        // empty strings.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                msgSubjectEdText.setText("");
                msgBodyEdText.setText("");
            }
        });
    }

    public void enableClicking() {
        // Re-arms sending after an earlier tap cleared the flag.
        sCanSendMessage = true;
    }

    public void sendMessage() {
        msgSubject = msgSubjectEdText.getText().toString();
        msgBody = msgBodyEdText.getText().toString();

        // Line breaks in the body become spaces, so "a\nb" turns into "a b"; the subject is left
        // as typed. The edited body is written back so the field shows exactly the text that will
        // be sent.
        msgBody = msgBody.replace("\n", " ");
        msgBodyEdText.setText(msgBody);
        if (sCanSendMessage) {
            // The flag is cleared before the empty check, so after either a send or the
            // fill-all-fields warning it stays false until enableClicking runs.
            sCanSendMessage = false;
            // TextUtils.isEmpty rejects only zero-length text, so a body of a single space counts
            // as filled.
            if (!TextUtils.isEmpty(msgSubject) && !TextUtils.isEmpty(msgBody)) {
                NetworkController.getNetworkController().sendNewMessage(msgSubject, msgBody);
            } else {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getResources().getString(R.string.fill_all_fields), true);
            }
        }
    }
}
