package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;

import org.robolectric.shadows.ShadowDialog;

import standin.Host;

/** Steps the profile, preferences and settings tests share: the account screen, taps by text, dialogs. */
public abstract class ProfileTestBase extends AppTestBase {

    /** The drawer's Account item. */
    protected AccountActivity openAccount(MainActivity main) {
        main.findViewById(R.id.item_account).performClick();
        return next(AccountActivity.class);
    }

    /** Taps the text where a user would: the nearest view around it that takes the tap. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("shown: " + text, v);
        View target = null;
        while (v != null && (target = v.isClickable() ? v : clickable(v)) == null) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("tappable: " + text, target);
        target.performClick();
        run(300);
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog shown last. */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Waits until the dialog shown last holds the text, and fails naming what it holds instead. */
    protected static void waitForDialog(String text) {
        boolean shown = waitFor(() -> dialogShows(text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("dialog with \"" + text + "\"; last: " + (dialog == null ? null : Host.texts(dialog.getWindow().getDecorView())), shown);
    }

    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialogTexts().contains(text);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
