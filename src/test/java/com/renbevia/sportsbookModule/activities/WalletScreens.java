package com.renbevia.sportsbookModule.activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;

/** Paths the wallet tests share: sign in on the welcome screen, open the wallet from the drawer, open a wallet row. */
abstract class WalletScreens extends AppTestBase {

    /** Signs in as demo and taps "Wallet" in the drawer. */
    protected WalletActivity openWallet() {
        signIn("demo", "Demo1234").findViewById(R.id.item_wallet).performClick();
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
