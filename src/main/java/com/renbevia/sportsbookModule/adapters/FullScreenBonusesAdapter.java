/*
 * Pages through a list of bonuses in a ViewPager, building one full-screen detail page per bonus.
 * instantiateItem inflates bonus_details_layout and fills in the title, the wagering time, the
 * wagering requirement, the amount with the current currency name, and the description. It then
 * attaches the page to the container, and destroyItem detaches it. The TextView fields are
 * overwritten each time a page is created, so they always refer to the most recently built page.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.bonuses.Bonuse;

import java.util.List;

public class FullScreenBonusesAdapter extends PagerAdapter {


    private LayoutInflater inflater;
    private Activity _activity;
    /**
     * Held by reference, so getCount reports the list's current size.
     */
    private List<Bonuse> freeBetItemList;

    private TextView bonusDescription;
    private TextView bonusTitleView;
    private TextView bonusAvailableTime;
    private TextView bonusAmountView;
    private TextView bonusStatus;
    private TextView bonusWagered;
    private TextView bonusRemaining;
    private TextView bonusTimeToWager;
    private TextView bonusWageringReq;
    private Resources resources;

    public FullScreenBonusesAdapter(Activity activity,
                                    List<Bonuse> freeBetItemList) {
        this._activity = activity;
        this.freeBetItemList = freeBetItemList;
        // Resources come from DataController rather than from the activity; they are used only for
        // the day-suffix string.
        resources = DataController.getResources();
    }

    @Override
    public int getCount() {
        return this.freeBetItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, which instantiateItem returns as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every page creation and stored in a field.
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the container as parent without attaching gives the root the container's layout
        // params; the explicit addView below does the attaching.
        View viewLayout = inflater.inflate(
                R.layout.bonus_details_layout, container,
                false);

        bonusTitleView = (TextView) viewLayout.findViewById(R.id.bonus_title_text);
        bonusAvailableTime = (TextView) viewLayout.findViewById(R.id.bonus_data_text);
        bonusStatus = (TextView) viewLayout.findViewById(R.id.bonus_status_value);
        bonusWagered = (TextView) viewLayout.findViewById(R.id.bonus_wagered_value);
        bonusRemaining = (TextView) viewLayout.findViewById(R.id.bonus_remaining_value);
        bonusTimeToWager = (TextView) viewLayout.findViewById(R.id.bonus_time_to_wager_value);
        bonusWageringReq = (TextView) viewLayout.findViewById(R.id.bonus_wagering_req_value);
        bonusAmountView = (TextView) viewLayout.findViewById(R.id.bonus_amount_value);
        bonusDescription = (TextView) viewLayout.findViewById(R.id.bonus_description_value);


        Bonuse item = freeBetItemList.get(position);
        bonusTitleView.setText(freeBetItemList.get(position).getName());
        // The expiration day count is followed directly by the bonus_days string, with no
        // separator added here.
        bonusTimeToWager.setText(item.getExpirationDays() + resources.getString(R.string.bonus_days));
        // A zero factor leaves the layout's default text in place; a factor of 3 shows "x3".
        if (item.getWageringFactor() != 0)
            bonusWageringReq.setText("x" + item.getWageringFactor());
        // The amount and the currency name are joined by a single space.
        bonusAmountView.setText(item.getAmount() + " " + DataController.getInstance().getCurrencyName());
        bonusDescription.setText(item.getDescription());

        ((ViewGroup) container).addView(viewLayout);

        return viewLayout;
    }

    /**
     * The cast requires the root of bonus_details_layout to be a LinearLayout; the object removed
     * is the view that instantiateItem returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewGroup) container).removeView((LinearLayout) object);
    }
}
