/*
 * Robolectric test that opens promotions from the drawer as a guest and checks one tab per
 * category in the server's order. Each tab's page must list that category's card titles. It then
 * opens the first sports card's details. Page contents load after the screen shows, so they are
 * polled with waitFor before any click.
 */
package com.renbevia.sportsbookModule.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.promotions.activities.PromotionDetailsActivity;
import com.renbevia.sportsbookModule.promotions.activities.PromotionsMainActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.Host;

/** L3 promotions: a tab per category, the category's cards, a card's details page. */
public class PromotionsTest extends AppTestBase {

    @Test
    public void guestBrowsesPromotionsByCategoryAndOpensOne() {
        MainActivity main = enterAsGuest();
        main.findViewById(R.id.item_promotion_logout).performClick();
        PromotionsMainActivity promotions = next(PromotionsMainActivity.class);
        TabLayout tabs = promotions.findViewById(R.id.tabLayout);
        // Two categories, sports first, so pager page 0 holds the sports cards.
        assertEquals(2, tabs.getTabCount());
        assertEquals("SPORTS", tabs.getTabAt(0).getText().toString());
        assertEquals("CASINO", tabs.getTabAt(1).getText().toString());
        ViewPager pages = promotions.findViewById(R.id.viewpager);
        // Both pages must exist as pager children and list their titles in exactly this order.
        assertTrue(waitFor(() -> pages.getChildCount() == 2
                && Host.texts(pages.getChildAt(0)).equals(Arrays.asList("Accumulator boost", "Free bet for verified players"))
                && Host.texts(pages.getChildAt(1)).equals(Arrays.asList("Spring promo"))));

        RecyclerView sports = pages.getChildAt(0).findViewById(R.id.promotion_recycler_view);
        sports.getChildAt(0).performClick();
        PromotionDetailsActivity details = next(PromotionDetailsActivity.class);
        assertTrue(texts(details).containsAll(Arrays.asList("Accumulator boost", "2024-03-01")));
        // The description goes into the WebView through loadDataWithBaseURL, so the text is read
        // from the Robolectric shadow rather than from the view tree.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.txt_more_info)).getLastLoadDataWithBaseURL().data
                .contains("Win 5% more on multiples"));
    }
}
