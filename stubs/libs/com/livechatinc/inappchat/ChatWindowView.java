/*
 * Stand-in for the in-app chat SDK's ChatWindowView (not served by Maven Central). Live chat is an
 * outside service, so this view talks to no server: it shows a plain local chat window (a header
 * with the visitor's details, the transcript, a text field with Send, and Attach, which asks the
 * listener to start a file picker) and reports to its listener as the real window would.
 */
package com.livechatinc.inappchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.livechatinc.inappchat.models.NewMessageModel;

public class ChatWindowView extends FrameLayout {

    public interface ChatWindowEventsListener {
        void onChatWindowVisibilityChanged(boolean visible);

        void onNewMessage(NewMessageModel message, boolean windowVisible);

        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription);

        boolean handleUri(Uri uri);
    }

    private static final int REQUEST_CODE_FILE_PICKER = 21354;

    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private TextView transcript;
    private boolean initialized;

    public ChatWindowView(Context context) {
        super(context);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the window's views; it stays hidden until showChatWindow.
     */
    public void initialize() {
        if (configuration == null) {
            reportMissingConfiguration();
            return;
        }
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(context);
        header.setText("Chat (group " + configuration.getGroupId() + ") - " + visitor()
                + (configuration.getVisitorEmail() != null ? " <" + configuration.getVisitorEmail() + ">" : ""));
        root.addView(header);

        ScrollView scroll = new ScrollView(context);
        transcript = new TextView(context);
        scroll.addView(transcript);
        root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setHint("Type a message");
        Button attach = new Button(context);
        attach.setText("Attach");
        attach.setOnClickListener(v -> {
            Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (listener != null) {
                listener.onStartFilePickerActivity(picker, REQUEST_CODE_FILE_PICKER);
            }
        });
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.length() > 0) {
                input.setText("");
                addMessage(text);
            }
        });
        inputRow.addView(attach);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send);
        root.addView(inputRow);

        removeAllViews();
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        initialized = true;
    }

    public void showChatWindow() {
        if (!initialized) {
            reportMissingConfiguration();
            return;
        }
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(true);
        }
    }

    /**
     * Takes back the result of the file picker started through onStartFilePickerActivity and adds
     * the chosen file to the transcript. Returns false for a request this window did not make.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_PICKER) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && initialized) {
            addMessage("[file] " + data.getData());
        }
        return true;
    }

    private void addMessage(String text) {
        String author = visitor();
        transcript.append(author + ": " + text + "\n");
        if (listener != null) {
            listener.onNewMessage(new NewMessageModel(author, text), isShown());
        }
    }

    /** The visitor's name, or "Guest" for a visitor who gave none. */
    private String visitor() {
        return configuration.getVisitorName() != null ? configuration.getVisitorName() : "Guest";
    }

    private void reportMissingConfiguration() {
        if (listener != null) {
            listener.onError(ChatWindowErrorType.Initialization, -1, "Chat window is not set up");
        }
    }
}
