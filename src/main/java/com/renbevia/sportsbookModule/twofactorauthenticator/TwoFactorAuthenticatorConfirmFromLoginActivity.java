/*
 * Two-factor setup that the server asks for at login, opened by
 * ViewController.startTwoFactorAuthenticatorSetupView with the key in "qr_code_extra". It is the
 * key and code screen of TwoFactorAuthenticatorCodeActivity; the login completes when the code is
 * accepted (MessageReceiver, rid 125). Leaving without that, by back or by the toolbar arrow, logs
 * out through ViewController like TwoFactorAuthenticatorLoginActivity.
 */
package com.renbevia.sportsbookModule.twofactorauthenticator;

import com.renbevia.sportsbookModule.controllers.ViewController;

public class TwoFactorAuthenticatorConfirmFromLoginActivity extends TwoFactorAuthenticatorCodeActivity {

    @Override
    protected void register() {
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setTwoFactorAuthenticatorConfirmFromLoginActivityWeakReference(this);
    }

    @Override
    public void onBackPressed() {
        ViewController.getViewController().logoutView();
        finish();
    }
}
