package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

/** Paths the wallet tests share: sign in on the welcome screen, open the wallet from the drawer, open a wallet row. */
abstract class WalletScreens extends AppTestBase {

    protected MainActivity signInAs(String user, String password) {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.login).performClick();
        run(300);
        ((com.rey.material.widget.EditText) welcome.findViewById(R.id.login_user_name)).setText(user);
        ((com.rey.material.widget.EditText) welcome.findViewById(R.id.login_user_password)).setText(password);
        welcome.findViewById(R.id.login).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue("signed in", waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        return main;
    }

    /** Signs in as demo and taps "Wallet" in the drawer. */
    protected WalletActivity openWallet() {
        signInAs("demo", "Demo1234").findViewById(R.id.item_wallet).performClick();
        return next(WalletActivity.class);
    }

    /** Taps a row of the wallet menu and returns the screen it opens. */
    protected <T extends Activity> T open(WalletActivity wallet, int label, Class<T> type) {
        wallet.findViewById(label).performClick();
        return next(type);
    }

    protected static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static View dialogView(int id) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(id);
    }

    protected static boolean shown(View v) {
        return v != null && v.isShown();
    }
}
