/*
 * Tests the messages area for demo. Reading an inbox message marks it checked on the server,
 * lowers the profile's unread count and the Account badge, and changes the row's status dot. A
 * support message is refused until both fields are filled; once sent, it is stored on the server
 * and joins the sent tab. openMessages waits for the inbox to load. page reads one tab's texts
 * straight from its fragment, because both tabs live in the same activity. clickText presses
 * dialog buttons by their label.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.fragments.SentMessagesFragment;
import com.rey.material.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Host;

/** K1 inbox, K2 sent messages, K3 write to support. */
public class MessagesTest extends AppTestBase {

    /** Signed in as demo: Account, then its Messages row. */
    private MessagesActivityTabs openMessages(AccountActivity account) {
        account.findViewById(R.id.account_item_messages).performClick();
        MessagesActivityTabs tabs = next(MessagesActivityTabs.class);
        // Waiting for "Welcome" means the inbox has rendered before either test reads a tab.
        assertTrue(waitFor(() -> page(tabs, InboxMessagesFragment.class).contains("Welcome")));
        return tabs;
    }

    /** What one tab's page shows. */
    private static List<String> page(MessagesActivityTabs tabs, Class<? extends Fragment> type) {
        // Returns the texts of the first fragment of the given class that has a view; fragments
        // without a view are skipped. With no match it returns an empty list, so contains() fails
        // or waitFor retries instead of throwing.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return Host.texts(f.getView());
        }
        return Collections.emptyList();
    }

    @Test
    public void readingAnInboxMessageLowersTheUnreadCount() {
        signIn("demo", "Demo1234").findViewById(R.id.item_account).performClick();
        AccountActivity account = next(AccountActivity.class);
        // The badge starts at 2, the two unread inbox messages.
        assertEquals("2", ((TextView) account.findViewById(R.id.unread_ms_count)).getText().toString());
        MessagesActivityTabs tabs = openMessages(account);
        List<String> inbox = page(tabs, InboxMessagesFragment.class);
        // "Your free bet" must be listed above "Welcome".
        assertTrue(inbox.toString(), inbox.indexOf("Your free bet") < inbox.indexOf("Welcome"));

        ListView list = (ListView) tabs.findViewById(R.id.messages_list);
        // Adding the header count skips the list's header views, so this is the first message row,
        // "Your free bet".
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.main_view).performClick();
        ReadMessageActivity read = next(ReadMessageActivity.class);
        assertTrue(texts(read).containsAll(Arrays.asList("Inbox", "Your free bet")));
        // Reading must reach the server: the stored copy's checked flag becomes 1, and the cached
        // profile's unread count drops from 2 to 1.
        assertTrue(waitFor(() -> server.messages("demo").stream()
                .anyMatch(m -> m.get("subject").asText().equals("Your free bet") && m.get("checked").asInt() == 1)));
        assertTrue(waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal().getUnreadCount() == 1));

        // the read message's dot turns passive while the other unread one keeps its colour
        ImageView readDot = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.status_image_view);
        ImageView unreadDot = list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.status_image_view);
        assertNotEquals(((GradientDrawable) readDot.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) unreadDot.getBackground()).getColor().getDefaultColor());

        // Finishing both screens leaves Account on top. Pause then resume through Instrumentation
        // reruns its resume path, after which the badge must read 1.
        read.finish();
        tabs.finish();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(account);
        host.callActivityOnResume(account);
        assertEquals("1", ((TextView) account.findViewById(R.id.unread_ms_count)).getText().toString());
    }

    @Test
    public void messageToSupportIsSentAndJoinsTheSentList() {
        signIn("demo", "Demo1234").findViewById(R.id.item_account).performClick();
        MessagesActivityTabs tabs = openMessages(next(AccountActivity.class));
        // The sent tab already holds an earlier message before anything is composed.
        assertTrue(page(tabs, SentMessagesFragment.class).contains("How do I withdraw?"));

        tabs.findViewById(R.id.new_message_button).performClick();
        NewMessagesActivity compose = next(NewMessagesActivity.class);
        EditText subject = compose.findViewById(R.id.new_message_subject);
        EditText body = compose.findViewById(R.id.new_message_body);
        body.setText("When is my withdrawal paid?");
        // The body alone is not enough; with the subject empty the send brings up fill_all_fields,
        // and that dialog is closed by clicking its OK label.
        compose.findViewById(R.id.action_send_txt).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(compose.getString(R.string.fill_all_fields))));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), compose.getString(R.string.ok));

        subject.setText("Withdrawal");
        compose.findViewById(R.id.action_send_txt).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(compose.getString(R.string.message_sent_success))));
        // After a successful send both fields are cleared.
        assertEquals("", subject.getText().toString());
        assertEquals("", body.getText().toString());
        // findFirst().get() throws if the server holds no message with this subject, which fails
        // the test; the stored copy must carry type 1 and the typed body.
        ObjectNode sent = server.messages("demo").stream().filter(m -> m.get("subject").asText().equals("Withdrawal")).findFirst().get();
        assertEquals(1, sent.get("type").asInt());
        assertEquals("When is my withdrawal paid?", sent.get("body").asText());
        assertTrue(waitFor(() -> page(tabs, SentMessagesFragment.class).contains("Withdrawal")));
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the label
     * exactly, not just the first one; run(300) then lets the click's effects settle.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
        run(300);
    }
}
