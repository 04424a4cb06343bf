/*
 * Shows selectable days as name-and-checkbox rows and decides each box from
 * AsianSelectDateActivity.dateChecker and the shared AppData.selectedDateList. A tap on a row or
 * its box goes to the listener set through setItemClickListener; neither constructor sets that
 * listener.
 */
package com.renbevia.sportsbookModule.fragments.asian_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.asian.AsianSelectDateActivity;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.asian.AsianSelectedDays;
import com.renbevia.sportsbookModule.interfaces.OnItemClickListener;

import java.util.List;

public class AsianSelectDateAdapter extends RecyclerView.Adapter<AsianSelectDateAdapter.SelectDateViewHolder> {
    private Context context;
    private List<AsianSelectedDays> dateList;
    private OnItemClickListener<AsianSelectedDays> itemClickListener;

    public AsianSelectDateAdapter(List<AsianSelectedDays> dateList, Context context) {
        this.dateList = dateList;
        this.context = context;
    }

    public AsianSelectDateAdapter() {
    }

    @NonNull
    @Override
    public SelectDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the two-argument constructor rather than with the
        // parent's context.
        return new SelectDateViewHolder(LayoutInflater.from(context).inflate(R.layout.asian_select_date_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectDateViewHolder holder, int position) {
        holder.selectDateName.setText(dateList.get(position).getName());
        // When dateChecker holds -1, only the last row is checked, whatever the selected list
        // holds. For example, with five days, position 4 is checked and positions 0 to 3 are
        // cleared.
        if (AsianSelectDateActivity.dateChecker.contains(-1)) {
            if (position == dateList.size() - 1) {
                holder.selectDateChb.setChecked(true);
            } else {
                holder.selectDateChb.setChecked(false);
            }
        } else {
            // Otherwise every row, the last one included, is checked only if the shared selected
            // list contains its day, compared through that class's equals. The unchecked state set
            // here for the last row is always replaced by the step below.
            if (position == dateList.size() - 1) {
                holder.selectDateChb.setChecked(false);
            }
            if (AppData.selectedDateList.contains(dateList.get(position))) {
                holder.selectDateChb.setChecked(true);
            } else {
                holder.selectDateChb.setChecked(false);
            }
        }

    }

    /**
     * Replaces the list without notifying, so rows change on screen only after the adapter is told
     * to refresh.
     */
    public void setDateList(List<AsianSelectedDays> dateList) {
        this.dateList = dateList;
    }

    /**
     * Until this is called, clicks toggle the checkbox but report nothing.
     */
    public void setItemClickListener(OnItemClickListener<AsianSelectedDays> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return dateList != null ? dateList.size() : 0;
    }

    class SelectDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView selectDateName;
        CheckBox selectDateChb;

        public SelectDateViewHolder(View itemView) {
            super(itemView);
            selectDateChb = itemView.findViewById(R.id.select_date_chb);
            selectDateName = itemView.findViewById(R.id.select_date_name);
            selectDateChb.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.select_date_chb) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(dateList.get(getAdapterPosition()), getAdapterPosition());
                }
            } else {
                // Row taps become checkbox clicks, so the checkbox branch above handles both kinds
                // of tap.
                selectDateChb.performClick();
            }
        }
    }
}
