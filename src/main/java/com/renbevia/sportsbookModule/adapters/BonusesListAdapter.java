/*
 * Fills a ListView with free-bet bonuses using a view holder kept in each row's tag. Each row
 * shows title, date range, days to wager, wagering requirement and amount in the current currency.
 * Tapping a row starts ShowBonusActivity with the row position and a title as extras. Count and
 * items come from the adapter's own bonusesList field, not from ArrayAdapter's storage.
 */
package com.renbevia.sportsbookModule.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.ShowBonusActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.rey.material.widget.TextView;

import java.util.List;

public class BonusesListAdapter extends ArrayAdapter<FreeBetItem> {

    private Activity context;
    /**
     * Source for getCount and getItem. After setBonusesList it can differ from the list given to
     * the ArrayAdapter constructor.
     */
    private List<FreeBetItem> bonusesList;
    private DataController dataController = DataController.getInstance();
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * A single field reused by every getView call. It only ever holds the holder of the row being
     * bound at that moment.
     */
    private ViewHolder vHolder;

    public BonusesListAdapter(List<FreeBetItem> freeBetData, Activity context) {
        super(context, R.layout.activity_bonuses, freeBetData);
        this.context = context;
        this.bonusesList = freeBetData;
        resources = DataController.getResources();
        inflater = context.getLayoutInflater();
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the ListView only picks up the
     * change when it next refreshes.
     */
    public void setBonusesList(List<FreeBetItem> bonusesList) {
        this.bonusesList = bonusesList;
    }

    @Override
    public int getCount() {
        return bonusesList.size();
    }

    @NonNull
    @Override
    public FreeBetItem getItem(int position) {
        return bonusesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FreeBetItem freeBetItem = getItem(position);

        // Inflates only when no recycled row is given. A new row stores its holder in its tag so
        // later reuse skips the findViewById calls.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bonuses_list_item_view, null);
            // The title-area TextView is used as the tap target for the whole row.
            vHolder.mainLayout = (TextView) convertView.findViewById(R.id.bonus_item_layout);
            vHolder.bonusTitleView = (android.widget.TextView) convertView.findViewById(R.id.bonus_title_text);
            vHolder.bonusAvailableTime = (android.widget.TextView) convertView.findViewById(R.id.bonus_data_text);
            vHolder.bonusTimeToWager = (android.widget.TextView) convertView.findViewById(R.id.bonus_wager_value);
            vHolder.bonusWageringReq = (android.widget.TextView) convertView.findViewById(R.id.bonus_wagering_req_value);
            vHolder.bonusAmountView = (android.widget.TextView) convertView.findViewById(R.id.bonus_amount_value);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while filling the row, such as a null wagering factor, is caught and
        // printed. The row is left partly filled.
        try {
            vHolder.bonusTitleView.setText(freeBetItem.getName());

            vHolder.bonusAvailableTime.setText(resources.getString(R.string.from) + " " + freeBetItem.getStartDateFormatted()
                    + " " + resources.getString(R.string.to) + " " + freeBetItem.getEndDateFormatted());

            // Days and the suffix string are joined with no space between them.
            vHolder.bonusTimeToWager.setText(freeBetItem.getExpirationDays() + resources.getString(R.string.bonus_days));

            // A factor of "0" clears the field, so a recycled row does not show another item's
            // factor.
            if (!freeBetItem.getWageringFactor().equals("0")) {
                // A factor of "3" is shown as "x3".
                vHolder.bonusWageringReq.setText("x" + freeBetItem.getWageringFactor());
            } else {
                vHolder.bonusWageringReq.setText("");
            }

            // The currency name is read from DataController on every bind.
            vHolder.bonusAmountView.setText(freeBetItem.getAmount() + " " + dataController.getCurrencyName());

            // A new listener replaces the old one on each bind and captures this bind's position.
            vHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShowBonusActivity.class);
                    intent.putExtra("ItemPosition", position);
                    intent.putExtra("FragmentTitle", resources.getString(R.string.bonus_details_title));
                    context.startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        private android.widget.TextView bonusTitleView;
        private android.widget.TextView bonusAvailableTime;
        private android.widget.TextView bonusTimeToWager;
        private android.widget.TextView bonusWageringReq;
        private android.widget.TextView bonusAmountView;
        public TextView mainLayout;
    }
}
