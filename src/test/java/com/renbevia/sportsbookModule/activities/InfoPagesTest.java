package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** M1 FAQ, rules, copyright (UK FAQ; service fault), M2 legal and info pages from their CMS slugs. */
public class InfoPagesTest extends AppTestBase {

    @Test
    public void faqAndCopyrightListOpenTheirPages() {
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_item_faq).performClick();
        FaqAndRulesActivity faq = next(FaqAndRulesActivity.class);
        assertTrue(waitFor(() -> texts(faq).containsAll(Arrays.asList("FAQ", "How do I deposit?", "How do I withdraw?", "What is cash-out?"))));
        ((ListView) faq.findViewById(R.id.questions_list_view)).getChildAt(1).findViewById(R.id.info_child_name).performClick();
        CmsItemDetailsActivity answer = next(CmsItemDetailsActivity.class);
        assertTrue(texts(answer).contains("How do I withdraw?"));
        // The answer body goes into the WebView through loadDataWithBaseURL, so the test reads the
        // shadow's last loaded data rather than visible text.
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.activity_cms_item_details_content)).getLastLoadDataWithBaseURL().data
                .contains("requests are paid within 24 hours"));

        account.findViewById(R.id.account_item_copyright_credits).performClick();
        FaqAndRulesActivity copyright = next(FaqAndRulesActivity.class);
        assertTrue(waitFor(() -> texts(copyright).containsAll(Arrays.asList("Copyright and legal", "Licence", "Credits"))));
    }

    @Test
    public void ukFaqFromItsOwnSlug() {
        // The flag is set before the app is opened, so the FAQ row leads to UKFaqActivity instead
        // of FaqAndRulesActivity.
        server.setConfig("main.haveUKGC", true);
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_item_faq).performClick();
        UKFaqActivity faq = next(UKFaqActivity.class);
        assertTrue(waitFor(() -> texts(faq).contains("How do limits work?")));
        ((ListView) faq.findViewById(R.id.questions_list_view)).getChildAt(0).findViewById(R.id.info_child_name).performClick();
        CmsItemDetailsActivity answer = next(CmsItemDetailsActivity.class);
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.activity_cms_item_details_content)).getLastLoadDataWithBaseURL().data
                .contains("higher limits after a cooling period"));
    }

    @Test
    public void unreachableCmsShowsServiceFault() {
        // Points the CMS host at a localhost port where no connection is expected to succeed, so
        // the rules fetch fails.
        server.setConfig("main.cmsHost", "http://localhost:1/");
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_item_rules).performClick();
        FaqAndRulesActivity rules = next(FaqAndRulesActivity.class);
        // The dialog must be showing, not only created, before its texts are checked.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(dialogTexts().contains(rules.getString(R.string.service_fault)));
    }

    @Test
    public void legalAndInfoPagesShowTheirCmsText() {
        AccountActivity account = openAccount();
        page(account, R.id.account_item_terms_conditions, TermsAndConditionsActivity.class, "One account per person.");
        page(account, R.id.account_item_privacy_policy, PrivacyPolicyActivity.class, "never share it");
        page(account, R.id.account_item_res_gaming, ResponsibleGamblingsActivity.class, "take a time-out");
        page(account, R.id.account_item_sports_betting_rules, SportsBettingRulesActivity.class, "Maximum win per bet");
        page(account, R.id.account_item_about_us, AboutUsActivity.class, "local test site");
        page(account, R.id.account_item_contact_us, ContactUsActivity.class, "support@example.com");
        page(account, R.id.account_item_general_promotion, GeneralPromotionTermsActivity.class, "must be wagered");
    }

    /**
     * The page passes if any of its texts contains the given fragment, because CMS text arrives as
     * longer paragraphs; the simple class name is the assertion message, so a failure names the
     * page.
     */
    private <T extends Activity> void page(AccountActivity account, int row, Class<T> type, String text) {
        account.findViewById(row).performClick();
        T page = next(type);
        assertTrue(type.getSimpleName(), waitFor(() -> texts(page).stream().anyMatch(t -> t.contains(text))));
        // Finishing the page brings Account back to the front, so the next row click in
        // legalAndInfoPagesShowTheirCmsText is made on it.
        page.finish();
    }

    /** Signs demo in on the welcome screen and opens Account from the drawer. */
    private AccountActivity openAccount() {
        MainActivity main = signIn("demo", "Demo1234");
        main.findViewById(R.id.item_account).performClick();
        return next(AccountActivity.class);
    }
}
