/*
 * Supplies the rows of a searchable drop-down list of JSON objects, each carrying "firstName" and
 * "lastName" strings. The constructor parses a fixed JSON array literal into mList, the full
 * source set, while the ArrayAdapter's own item list starts empty and is what getView renders.
 * Typing text runs VenueFilter: performFiltering tests the text against both name fields of every
 * mList entry, and publishResults replaces the adapter's items with the matches. Rows therefore
 * appear only after a filter pass has published its results.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropDownSearchListAdapter extends ArrayAdapter<JSONObject> {

    /**
     * Filter handed out by getFilter; it is built in the constructor, and getFilter rebuilds it
     * only if the field has become null.
     */
    private Filter mFilter;
    /**
     * Unfiltered source entries that every filter pass searches; clearing or adding to the
     * adapter's displayed items never touches this list, so no entry is lost between searches.
     */
    private List<JSONObject> mList;
    private LayoutInflater mInflater;

    public DropDownSearchListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mFilter = new VenueFilter();
        this.mList = new ArrayList<>();
        // If the literal fails to parse, mList stays empty; if an element is not an object, the
        // entries before it are kept. In both cases the error is only printed.
        try {
            String json = "[ {\"firstName\":\"John\", \"lastName\":\"Doe\"}, {\"firstName\":\"Anna\", \"lastName\":\"Smith\"}, {\"firstName\":\"Lena\", \"lastName\":\"Hartwell\"}, {\"firstName\":\"Peter\", \"lastName\":\"Jones\"}, { \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{ \"firstName\":\"Lena\", \"lastName\":\"Hartwell\" },{\"firstName\":\"Poxos\", \"lastName\":\"Petros\"} ]";
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                mList.add(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one and inflates search_item only
        // otherwise.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_item, parent, false);
        }
        TextView venueName = (TextView) convertView.findViewById(R.id.search_item_venue_name);
        TextView venueAddress = (TextView) convertView.findViewById(R.id.search_item_venue_address);
        JSONObject item = getItem(position);
        // Tagging the row with its JSON object lets code that handles the row recover the chosen
        // entry from the view.
        convertView.setTag(item);
        // A missing key is logged, and the row keeps whatever text its views already held.
        try {
            venueName.setText(item.getString("firstName"));
            venueAddress.setText(item.getString("lastName"));
        } catch (JSONException e) {
            LogUtils.e("DropDownSearchList", e.getMessage());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (null == mFilter) {
            mFilter = new VenueFilter();
        }
        return mFilter;
    }

    /**
     * Sub-class extending Filter to implement filtering logic
     */
    private class VenueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Iterates over a copy of mList rather than mList itself.
            List<JSONObject> venueValues = new ArrayList<>(mList);
            FilterResults filterResult = new FilterResults();
            // A null constraint yields empty results with count 0, so publishResults clears every
            // displayed row.
            if (null == constraint) {
                return filterResult;
            }
            // Both sides are lowercased, so this is a case-insensitive substring test: "AB"
            // matches a field "cab". An empty string matches every entry because contains("") is
            // true.
            String searchString = constraint.toString().toLowerCase();
            ArrayList<JSONObject> searchResults = new ArrayList<>();
            for (JSONObject value : venueValues) {
                try {
                    if (value.getString("firstName").toLowerCase().contains(searchString) || value.getString("lastName").toLowerCase().contains(searchString)) {
                        searchResults.add(value);
                    }
                } catch (JSONException e) {
                    LogUtils.e("DropDownSearchList", e.getMessage());
                }
            }
            filterResult.values = searchResults;
            filterResult.count = searchResults.size();
            return filterResult;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first means the displayed items are exactly the latest matches, with
            // nothing left over from an earlier search.
            clear();
            // Zero matches, including the null-constraint case, leave the list empty.
            if (results.count > 0) {
                for (JSONObject venue : (ArrayList<JSONObject>) results.values) {
                    add(venue);
                }
            }
            notifyDataSetChanged();
        }
    }
}
