/*
 * Hosts an in-app chat window. onCreate configures the view from getChatWindowConfiguration,
 * registers this activity as its events listener, initializes it and then shows it. File picking
 * goes through the activity: the widget asks it to start a picker, and onActivityResult hands the
 * result back to the widget with the same request code.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowErrorType;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;

public class LiveChatActivity extends AppCompatActivity implements ChatWindowView.ChatWindowEventsListener {

    private ChatWindowView chatWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);

        chatWindow = findViewById(R.id.chat_view);
        chatWindow.setUpWindow(getChatWindowConfiguration());
        chatWindow.setUpListener(this);
        chatWindow.initialize();

        showChatWindow();
    }

    //Create your chat window configuration
    public static ChatWindowConfiguration getChatWindowConfiguration() {

        // The visitor name and email are read from DataController's global user profile on every
        // call; a guest (no profile yet) chats without them.
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        return new ChatWindowConfiguration(
                "LIVECHAT_LICENCE_NUMBER",
                "6",
                profile != null ? profile.getUsername() : null,
                profile != null ? profile.getEmail() : null,
                null
        );
    }

    private void showChatWindow() {
        chatWindow.showChatWindow();
    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {
        // Launches the picker intent for the widget; its result comes back through
        // onActivityResult below.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription) {
        // Every chat error is shown to the user as a short toast with its description, and false
        // is returned in all cases.
        Toast.makeText(this, errorDescription, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Send the result to chat widget
        chatWindow.onActivityResult_2(requestCode, resultCode, data);
    }

    @Override
    public boolean handleUri(Uri uri) {
        //return false if it is not supported by your app.
        return false;
    }
    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
    }
    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {
    }
}
