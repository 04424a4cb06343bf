/*
 * Robolectric tests of the registration form whose fields the server defines; each field is found
 * by its tag, which is the field key, and filled page by page. register() walks the account,
 * personal and confirmation pages, takes the SMS code from the test server's outbox and waits for
 * the success dialog. The tests check the SMS and mail sent, activation with a six-digit code
 * mailed to the user, and the minimum-age rule on the birth date. config() reads the running
 * test's name through the TestName rule.
 */
package com.renbevia.sportsbookModule.registrationNew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.RegistrationTest;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.registrationNew.view.viewBuilder.BaseFieldView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** B3 registration with the form the server defines, B5 activation with the mailed code. */
public class RegistrationDynamicTest extends AppTestBase {
    /**
     * Local number without the country prefix; the server outbox for it is keyed with 44 in front,
     * as 447700900555.
     */
    private static final String PHONE = "7700900555";

    /**
     * Lets config() tell which test is running, so the site id changes for the activation test
     * alone.
     */
    @Rule
    public TestName name = new TestName();

    @Override
    protected Map<String, Object> config() {
        Map<String, Object> config = new HashMap<>();
        config.put("main.registrationConfig.dynamicRegistration", true);
        // Site 325 is set only for the activation test; the other tests run with the base
        // configuration.
        if (name.getMethodName().equals("accountIsActivatedWithMailedCode")) {
            config.put("main.siteId", 325);
        }
        return config;
    }

    @Test
    public void serverFormChecksPhoneBySmsAndRegisters() {
        RegistrationDynamicActivity reg = openForm();
        reg.findViewById(R.id.reg_btn_next).performClick();
        // Gives the form's validation time to open its dialog before it is read.
        run(200);
        // Next on an empty first page gives both a dialog message and a Required error on the
        // username field.
        assertEquals(reg.getString(R.string.msg_invalid_user_name), text(ShadowDialog.getLatestDialog(), R.id.txt_msg));
        assertEquals(reg.getString(R.string.required), inputLayout(reg, "username").getError().toString());
        // Dismissed so the getLatestDialog calls inside register see the dialogs it opens.
        ShadowDialog.getLatestDialog().dismiss();

        register(reg, "lenakim", "lena@example.com");
        // Registering sends one SMS with a code to the phone and exactly one mail to the address.
        assertTrue(server.outbox("44" + PHONE).get(0).startsWith("Your code is"));
        assertEquals(1, server.outbox("lena@example.com").size());
        // Closing the success dialog leads to the welcome screen and finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        next(WelcomeViewActivity.class);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void accountIsActivatedWithMailedCode() {
        RegistrationDynamicActivity reg = openForm();
        register(reg, "lenakim", "lena@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        WelcomeViewActivity welcome = next(WelcomeViewActivity.class);
        // Waits until the login form is visible before signing in.
        assertTrue(waitFor(() -> welcome.findViewById(R.id.login).isShown()));
        RegistrationTest.signInOn(welcome, "lenakim", "Lena12345");
        String title = welcome.getString(R.string.activate_profile_from_email_code_view_title);
        // Signing in to an account not yet verified opens the email-code dialog instead of the
        // main screen.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(title)));
        Dialog verify = ShadowDialog.getLatestDialog();
        // Verify with the code left empty keeps the dialog open and the user unverified.
        verify.findViewById(R.id.verify_btn).performClick();
        run(300);
        assertTrue(verify.isShowing());
        assertFalse(server.user("lenakim").path("is_verified").asBoolean());

        // The first run of six digits in the first mail is taken as the code.
        Matcher code = Pattern.compile("\\d{6}").matcher(server.outbox("lena@example.com").get(0));
        assertTrue(code.find());
        setText(verify.findViewById(R.id.v_code), code.group());
        verify.findViewById(R.id.verify_btn).performClick();
        String activated = welcome.getString(R.string.activation_success);
        assertTrue(waitFor(() -> dialogTexts().contains(activated)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();

        // After activation the same sign-in reaches the main screen, and the loaded profile
        // reports the user as verified.
        RegistrationTest.signInOn(welcome, "lenakim", "Lena12345");
        next(MainActivity.class);
        assertTrue(waitFor(() -> DataController.getInstance().getProfileData().getUserProfileGlobal() != null));
        assertTrue(DataController.getInstance().getProfileData().getUserProfileGlobal().isVerified());
    }

    @Test
    public void birthDateCountsTheDayForTheMinimumAge() {
        RegistrationDynamicActivity reg = openForm();
        field(reg, "username", "lenakim");
        field(reg, "email", "lena@example.com");
        field(reg, "password", "Lena12345");
        field(reg, "password_confirm", "Lena12345");
        reg.findViewById(R.id.reg_btn_next).performClick();
        assertTrue(waitFor(() -> reg.getString(R.string.personal_personal_details_view).equals(text(reg, R.id.page_title))));
        // The birth date field is found by tag; its validity flag sits on the BaseFieldView
        // ancestor, reached by walking up parents.
        View birthDate = reg.getWindow().getDecorView().findViewWithTag("birth_date");
        View form = birthDate;
        while (!(form instanceof BaseFieldView)) form = (View) form.getParent();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        // A birth date exactly 18 years before today passes, so the birthday itself counts; one
        // day later, below, fails.
        day.add(Calendar.YEAR, -18);
        setText(birthDate, iso.format(day.getTime()));
        assertTrue(((BaseFieldView) form).getIsFieldValid());
        // a day short of 18 years, in the same calendar year whenever today is not 31 December
        day.add(Calendar.DAY_OF_MONTH, 1);
        setText(birthDate, iso.format(day.getTime()));
        assertFalse(((BaseFieldView) form).getIsFieldValid());
    }

    /**
     * Opens the welcome screen, taps register and returns once the first page title shows the
     * account step.
     */
    private RegistrationDynamicActivity openForm() {
        WelcomeViewActivity welcome = startWelcome();
        welcome.findViewById(R.id.b_register).performClick();
        RegistrationDynamicActivity reg = next(RegistrationDynamicActivity.class);
        assertTrue(waitFor(() -> reg.getString(R.string.dynamic_reg_account).equals(text(reg, R.id.page_title))));
        return reg;
    }

    /** Fills the three pages (the phone confirmed with the SMS code the stand-in sent) and waits for the success dialog. */
    private void register(RegistrationDynamicActivity reg, String user, String email) {
        field(reg, "username", user);
        field(reg, "email", email);
        field(reg, "password", "Lena12345");
        field(reg, "password_confirm", "Lena12345");
        reg.findViewById(R.id.reg_btn_next).performClick();
        assertTrue(waitFor(() -> reg.getString(R.string.personal_personal_details_view).equals(text(reg, R.id.page_title))));
        field(reg, "first_name", "Lena");
        field(reg, "last_name", "Kim");
        field(reg, "birth_date", "1994-09-21");
        field(reg, "phone", PHONE);
        // The get-code button is found by its label rather than an id, and must be enabled once
        // the phone is filled.
        Button getCode = (Button) find(reg.getWindow().getDecorView(), reg.getString(R.string.dynamic_reg_get_code));
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The SMS reaches the server outbox after the click, so it is polled; any run of four to
        // six digits in it is used as the code.
        assertTrue(waitFor(() -> !server.outbox("44" + PHONE).isEmpty()));
        Matcher sms = Pattern.compile("\\d{4,6}").matcher(server.outbox("44" + PHONE).get(0));
        assertTrue(sms.find());
        field(reg, "sms_code", sms.group());
        reg.findViewById(R.id.reg_btn_next).performClick();
        assertTrue(waitFor(() -> reg.getString(R.string.confirmation).equals(text(reg, R.id.page_title))));
        // Lets the confirmation page settle, then ticks every shown checkbox or switch on it
        // before done.
        run(300);
        checkAll(reg.getWindow().getDecorView());
        reg.findViewById(R.id.reg_btn_done).performClick();
        String success = reg.getString(R.string.registration_success);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(success)));
    }

    /**
     * Sets a form field by key; the view is looked up by tag on the whole window.
     */
    private static void field(RegistrationDynamicActivity reg, String key, String value) {
        View v = reg.getWindow().getDecorView().findViewWithTag(key);
        setText(v, value);
    }

    /**
     * Fields of the material library's EditText are set through its own setText; any other view is
     * cast to TextView.
     */
    private static void setText(View v, String value) {
        if (v instanceof com.rey.material.widget.EditText) {
            ((com.rey.material.widget.EditText) v).setText(value);
        } else {
            ((TextView) v).setText(value);
        }
    }

    /**
     * Walks up parents from the tagged field to the TextInputLayout that shows its error.
     */
    private static TextInputLayout inputLayout(RegistrationDynamicActivity reg, String key) {
        View v = reg.getWindow().getDecorView().findViewWithTag(key);
        while (!(v instanceof TextInputLayout)) v = (View) v.getParent();
        return (TextInputLayout) v;
    }

    private static String text(RegistrationDynamicActivity reg, int id) {
        return ((TextView) reg.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Recursively checks every shown CompoundButton under root; hidden ones are left as they are.
     */
    private static void checkAll(View root) {
        if (root instanceof CompoundButton && root.isShown()) ((CompoundButton) root).setChecked(true);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) checkAll(((ViewGroup) root).getChildAt(i));
        }
    }
}
