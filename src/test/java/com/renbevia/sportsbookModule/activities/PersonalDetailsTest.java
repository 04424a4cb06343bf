/*
 * Checks the personal-details screen opened from the account screen. The personal tab must show
 * the demo profile, with each value right after its label, and must leave out the document issuer
 * row. The additional tab edits city, address and phone. A malformed phone number refuses the
 * whole save, a valid one is stored in the server's user record, and reopening the screen reads
 * the new values back.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.sportsbookModule.R;
import com.rey.material.widget.EditText;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** D1 personal details, D2 contact details. */
public class PersonalDetailsTest extends ProfileTestBase {

    /**
     * Taps the account screen's personal-details row and returns the tabs activity it starts.
     */
    private PersonalDetailsTabs openPersonalDetails(AccountActivity account) {
        account.findViewById(R.id.account_item_personal_details).performClick();
        return next(PersonalDetailsTabs.class);
    }

    @Test
    public void personalTabShowsTheProfileAndHidesEmptyRows() {
        PersonalDetailsTabs tabs = openPersonalDetails(openAccount(signIn("demo", "Demo1234")));
        List<String> texts = texts(tabs);
        // Labels come from string resources, so the checks follow the app's wording; each value is
        // the text just after its label.
        assertEquals("Dana", texts.get(texts.indexOf(tabs.getString(R.string.first_name_personal_details_view)) + 1));
        assertEquals("1990-05-01", texts.get(texts.indexOf(tabs.getString(R.string.birth_date_personal_details_view)) + 1));
        assertEquals("demo@example.com", texts.get(texts.indexOf(tabs.getString(R.string.email_personal_details_view)) + 1));
        assertEquals("N1 1AA", texts.get(texts.indexOf(tabs.getString(R.string.postZip_code_personal_details_view)) + 1));
        assertTrue(texts.contains(tabs.getString(R.string.female)));
        // The document issuer label must not be shown at all for this profile.
        assertFalse(texts.contains(tabs.getString(R.string.doc_issued_by_personal_details_view)));
    }

    @Test
    public void additionalTabSavesContactDetails() {
        AccountActivity account = openAccount(signIn("demo", "Demo1234"));
        PersonalDetailsTabs tabs = openPersonalDetails(account);
        // The tab caption is matched in upper case, because tap looks for the exact text on
        // screen.
        tap(tabs, tabs.getString(R.string.additional_personal_details_view).toUpperCase());
        assertTrue(texts(tabs).containsAll(Arrays.asList("London", "1 Demo Street", "447700900001")));

        ((EditText) tabs.findViewById(R.id.data_editText_city)).setText("Manchester");
        ((EditText) tabs.findViewById(R.id.data_editText_address)).setText("9 New Road");
        ((EditText) tabs.findViewById(R.id.data_editText_contact_number)).setText("0161-ab");
        ((EditText) tabs.findViewById(R.id.passwd_editText)).setText("Demo1234");
        // The current password goes with the save; "0161-ab" holds letters and a hyphen, so the
        // save must be refused.
        tabs.findViewById(R.id.acc_btn_save).performClick();
        waitForDialog(tabs.getString(R.string.invalid_phone_number));
        tapInDialog(tabs.getString(R.string.ok));
        // City is still London, showing that the refused phone blocked the city and address
        // changes too.
        assertEquals("London", server.user("demo").path("city").asText());

        ((EditText) tabs.findViewById(R.id.data_editText_contact_number)).setText("441610000009");
        tabs.findViewById(R.id.acc_btn_save).performClick();
        // With a digits-only number the same save succeeds, and all three fields reach the server.
        waitForDialog(tabs.getString(R.string.acc_success_msg_edit_profile));
        assertEquals("Manchester", server.user("demo").path("city").asText());
        assertEquals("9 New Road", server.user("demo").path("address").asText());
        assertEquals("441610000009", server.user("demo").path("phone").asText());

        tabs.finish();
        // Reopening the tabs proves the values are read back from the server, not left in the old
        // screen's fields.
        PersonalDetailsTabs again = openPersonalDetails(account);
        tap(again, again.getString(R.string.additional_personal_details_view).toUpperCase());
        assertTrue(texts(again).containsAll(Arrays.asList("Manchester", "9 New Road", "441610000009")));
    }
}
