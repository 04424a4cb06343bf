/*
 * Shows label and value pairs from PersonalFragment.AccountData, one freshly inflated row per
 * entry; the entries are held in this class's own field rather than in ArrayAdapter.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.fragments.PersonalFragment;

import java.util.List;

public class PersonalDetailsListAdapter extends ArrayAdapter<String[]> {


    private Context context;
    private List<PersonalFragment.AccountData> dataList;
    private LayoutInflater inflater;


    public PersonalDetailsListAdapter(List<PersonalFragment.AccountData> data, Context context) {
        // No list is passed to ArrayAdapter, so the overridden getCount takes the row count from
        // dataList.
        super(context, R.layout.fragment_account);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each bind pays for
        // a full inflate.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PersonalFragment.AccountData accountData = dataList.get(position);

        convertView = inflater.inflate(R.layout.personal_data_list_item_view, null);

        ((TextView) convertView.findViewById(R.id.acc_label)).setText(accountData.getLabel());
        ((TextView) convertView.findViewById(R.id.data_textView)).setText(accountData.getData());

        return convertView;
    }


    /**
     * Replaces the rows to be shown; nothing here asks the list to redraw.
     */
    public void setDataList(List<PersonalFragment.AccountData> dataList) {
        this.dataList = dataList;
    }
}
