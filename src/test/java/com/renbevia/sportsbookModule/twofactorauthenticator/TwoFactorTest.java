/*
 * Robolectric tests of two-factor sign-in with a code, setup required at sign-in, and turning it
 * on and off from the account screen. The test server gives the current code for a user and
 * reports who is signed in and who has two-factor on. Each test therefore checks both the screens
 * and the server state. QR images are decoded with zxing to compare the encoded otpauth URI with
 * the key shown as text. The turn-off path runs the password screen by hand and hands its result
 * back to the two-factor screen.
 */
package com.renbevia.sportsbookModule.twofactorauthenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.SignInTest;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.views.PinEntryEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.Host;

/** A7 sign-in with a code, A8 setup asked at sign-in, C5 turn on, C6 turn off. */
public class TwoFactorTest extends AppTestBase {

    /** A code an authenticator would not show now (the right one with its last digit changed). */
    private String wrongCode(String user) {
        // Keeps the first five digits and shifts the sixth by five modulo ten, so the code always
        // differs: a last digit 3 becomes 8, and 7 becomes 2. The server code must have six
        // digits.
        String code = server.twoFactorCode(user);
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 5) % 10);
    }

    private static void typeCode(TwoFactorAuthenticatorLoginActivity login, String code) {
        // One box per digit; box i gets character i of the code.
        int[] boxes = {R.id.txt_code_1, R.id.txt_code_2, R.id.txt_code_3, R.id.txt_code_4, R.id.txt_code_5, R.id.txt_code_6};
        for (int i = 0; i < 6; i++) ((EditText) login.findViewById(boxes[i])).setText(code.substring(i, i + 1));
    }

    /** What an authenticator app reads from the QR code the screen shows (a clean image: without the hint zxing misses a few in a thousand). */
    private static String scan(Activity screen) throws Exception {
        // Takes the bitmap from the QR image view and copies its pixels for zxing's luminance
        // source.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells zxing the image holds only the code, unrotated and with nothing
        // around it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Closes the success dialog and lets the navigation it starts run.
     */
    private void okOnSuccessDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        run(300);
    }

    @Test
    public void signInWithTheAuthenticatorCode() {
        WelcomeViewActivity welcome = startWelcome();
        SignInTest.typeLogin(welcome, "secure", "Secure1234");
        TwoFactorAuthenticatorLoginActivity login = next(TwoFactorAuthenticatorLoginActivity.class);
        typeCode(login, wrongCode("secure"));
        login.findViewById(R.id.btn_verify).performClick();
        // Gives the failed check time to return; the screen must stay open and no user be signed
        // in.
        run(1500);
        assertFalse(login.isFinishing());
        assertTrue(server.signedInUsers().isEmpty());

        typeCode(login, server.twoFactorCode("secure"));
        login.findViewById(R.id.btn_verify).performClick();
        assertTrue(waitFor(login::isFinishing));
        MainActivity main = next(MainActivity.class);
        // After the right code the server has exactly one signed-in user, secure.
        assertTrue(waitFor(() -> server.signedInUsers().equals(Collections.singletonList("secure"))));
        assertEquals("secure", SignInTest.drawerHeader(main).get(0));
    }

    @Test
    public void setupAskedAtSignInShowsTheKeyAndSignsInWithItsCode() throws Exception {
        WelcomeViewActivity welcome = startWelcome();
        SignInTest.typeLogin(welcome, "setup", "Setup1234");
        TwoFactorAuthenticatorConfirmFromLoginActivity confirm = next(TwoFactorAuthenticatorConfirmFromLoginActivity.class);
        String key = ((TextView) confirm.findViewById(R.id.txt_authenticator_key)).getText().toString();
        // The key is 16 base32 characters: letters A to Z and digits 2 to 7.
        assertTrue(key, key.matches("[A-Z2-7]{16}"));
        // The QR holds a TOTP URI naming the user with the same secret as the shown key; scan
        // decodes the image again on each call.
        assertTrue(scan(confirm).startsWith("otpauth://totp/") && scan(confirm).contains("setup?secret=" + key));
        // Reaching the setup screen does not sign the user in yet.
        assertTrue(server.signedInUsers().isEmpty());

        ((PinEntryEditText) confirm.findViewById(R.id.txt_code)).setText(server.twoFactorCode("setup"));
        confirm.findViewById(R.id.btn_verify).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(confirm.getString(R.string.two_factor_enabled))));
        okOnSuccessDialog();
        assertTrue(confirm.isFinishing());
        MainActivity main = next(MainActivity.class);
        assertTrue(waitFor(() -> server.signedInUsers().equals(Collections.singletonList("setup"))));
        // Confirming the code both turns two-factor on and completes the sign-in.
        assertTrue(server.twoFactorOn("setup"));
        assertEquals("setup", SignInTest.drawerHeader(main).get(0));
    }

    @Test
    public void turnOnWithACodeAndOffWithThePassword() throws Exception {
        WelcomeViewActivity welcome = startWelcome();
        SignInTest.typeLogin(welcome, "demo", "Demo1234");
        MainActivity main = next(MainActivity.class);
        // The profile must be loaded before the account screen is opened.
        assertTrue(waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        main.findViewById(R.id.item_account).performClick();
        AccountActivity account = next(AccountActivity.class);
        account.findViewById(R.id.two_factor_authentication).performClick();
        // started() gives a controller for the screen the click launched, so the test can pause
        // and resume it around the code screen.
        ActivityController<TwoFactorAuthenticatorActivity> screen = SignInTest.started(TwoFactorAuthenticatorActivity.class);
        TwoFactorAuthenticatorActivity twoFactor = screen.get();
        TextView status = twoFactor.findViewById(R.id.txt_two_factor_status);
        assertEquals(twoFactor.getString(R.string.two_factor_status_off), status.getText().toString());

        twoFactor.findViewById(R.id.btn_two_factor_toggle).performClick();
        // Paused while the code screen is in front; the status is read only after resume below.
        screen.pause();
        TwoFactorAuthenticatorCodeActivity code = next(TwoFactorAuthenticatorCodeActivity.class);
        String key = ((TextView) code.findViewById(R.id.txt_authenticator_key)).getText().toString();
        assertTrue(key, key.matches("[A-Z2-7]{16}"));
        assertTrue(scan(code).contains("demo?secret=" + key));
        ((PinEntryEditText) code.findViewById(R.id.txt_code)).setText(server.twoFactorCode("demo"));
        code.findViewById(R.id.btn_verify).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(code.getString(R.string.two_factor_enabled))));
        okOnSuccessDialog();
        assertTrue(code.isFinishing());
        screen.resume();
        assertEquals(twoFactor.getString(R.string.two_factor_status_on), status.getText().toString());
        assertTrue(server.twoFactorOn("demo"));

        twoFactor.findViewById(R.id.btn_two_factor_toggle).performClick();
        // Turning off starts the password screen for a result; the test builds that screen from
        // the same intent and hands its result back with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(twoFactor).getNextStartedActivityForResult();
        TwoFactorAuthenticatorPasswordActivity password = Robolectric.buildActivity(TwoFactorAuthenticatorPasswordActivity.class, asked.intent).setup().get();
        ((EditText) password.findViewById(R.id.txt_pass)).setText("Demo1234");
        password.findViewById(R.id.btn_verify).performClick();
        assertTrue(password.isFinishing());
        shadowOf(twoFactor).receiveResult(asked.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        // The right password returns RESULT_OK, after which the server turns two-factor off and
        // the status text changes.
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertTrue(waitFor(() -> !server.twoFactorOn("demo")));
        assertTrue(waitFor(() -> twoFactor.getString(R.string.two_factor_status_off).equals(status.getText().toString())));
        // The last dialog shown confirms two-factor was disabled.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(twoFactor.getString(R.string.two_factor_disabled)));
    }
}
