/*
 * Lists competitions as rows of a name and a checkbox, reading each box's state from the shared
 * AppData.asianSelectedCompetitions set and the adapter's all-checked flag. A tap on the row or on
 * its checkbox ends in one path, which reports the competition and its position to the listener
 * given at construction.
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
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.interfaces.OnItemClickListener;

import java.util.List;

public class AsianSelectCompetitionAdapter extends RecyclerView.Adapter<AsianSelectCompetitionAdapter.SelectCompViewHolder> {
    private Context context;
    private OnItemClickListener<Competition> itemClickListener;
    private List<Competition> competitionList;
    /**
     * When true, the row at position 0 binds checked. This holds only for a row whose id is "-1",
     * because any other row's state is replaced by the shared selection.
     */
    private boolean isAllCheked = false;

    public AsianSelectCompetitionAdapter(Context context, List<Competition> competitionList, OnItemClickListener<Competition> onItemClickListener) {
        this.context = context;
        this.competitionList = competitionList;
        this.itemClickListener = onItemClickListener;
    }

    public AsianSelectCompetitionAdapter() {
    }

    @NonNull
    @Override
    public SelectCompViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SelectCompViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.asian_select_competition_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCompViewHolder holder, int position) {
        holder.competitionName.setText(competitionList.get(position).getName());

        // Start from the all-checked flag. For example, with the flag on, position 0 binds checked
        // and every other row binds unchecked.
        if (isAllCheked && position == 0) {
            holder.selectCompetitionChb.setChecked(true);
        } else {
            holder.selectCompetitionChb.setChecked(false);
        }

        // A row with id "-1" stops here and keeps the state set above. Any other row is then
        // checked only if its id is in the shared selection.
        if (competitionList.get(position).getId().equals("-1")) {
            return;
        }

        if (AppData.asianSelectedCompetitions.contains(competitionList.get(position).getId())) {
            holder.selectCompetitionChb.setChecked(true);
        } else {
            holder.selectCompetitionChb.setChecked(false);
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their state until they are bound again.
     */
    public void setAllCheked(boolean allCheked) {
        isAllCheked = allCheked;
    }

    @Override
    public int getItemCount() {
        // The no-argument constructor leaves the list null, so the adapter then shows no rows.
        return competitionList != null ? competitionList.size() : 0;
    }

    public Competition getItem(int pos) {
        return competitionList.get(pos);
    }

    class SelectCompViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView competitionName;
        CheckBox selectCompetitionChb;

        public SelectCompViewHolder(View itemView) {
            super(itemView);
            competitionName = itemView.findViewById(R.id.select_competition_name);
            selectCompetitionChb = itemView.findViewById(R.id.select_comp_chb);
            selectCompetitionChb.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.select_comp_chb) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(competitionList.get(getAdapterPosition()), getAdapterPosition());
                }
            } else {
                // A tap on the row body becomes a checkbox click, which toggles the box and runs
                // the branch above, so both kinds of tap report the same item.
                selectCompetitionChb.performClick();
            }

        }
    }
}
