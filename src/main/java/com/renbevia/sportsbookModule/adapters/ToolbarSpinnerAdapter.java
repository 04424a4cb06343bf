/*
 * Supplies the toolbar spinner with bet-type titles from a string-array resource, picking the
 * Asian array when the app config's main section is of Asian type. The closed spinner and its
 * dropdown use different layouts. Each inflated view is tagged with its SpinnerType, so a
 * convertView from the other layout is inflated again rather than reused.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public class ToolbarSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mArray;

    /**
     * Tag values that mark which layout a view was inflated from.
     */
    private enum SpinnerType {
        DROPDOWN,
        NON_DROPDOWN
    }

    public ToolbarSpinnerAdapter(Context context) {
        mContext = context;
        // The array is chosen once at construction; later config changes do not alter it.
        boolean isAsianApp = DataController.getInstance()
                .getAppConfig().getMain().isAsianType();
        mArray = context.getResources().getStringArray(
                isAsianApp ? R.array.bet_types_asian : R.array.bet_types);
    }

    // data methods

    @Override
    public int getCount() {
        return mArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // view methods

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A view built by getView carries NON_DROPDOWN and is therefore replaced here; enum
        // constants are single instances, so comparing with != is sufficient.
        if (convertView == null || convertView.getTag() != SpinnerType.DROPDOWN) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
            convertView.setTag(SpinnerType.DROPDOWN);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getTitle(position));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() != SpinnerType.NON_DROPDOWN) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);
            convertView.setTag(SpinnerType.NON_DROPDOWN);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getTitle(position));
        return convertView;
    }

    /**
     * Out-of-range positions such as -1 or getCount() yield empty text instead of throwing.
     */
    private String getTitle(int position) {
        return position >= 0 && position < mArray.length ? mArray[position] : "";
    }
}
