/*
 * Feeds a RecyclerView with rows of score statistics, each row holding a label and one value per
 * team. setData copies the given list into the adapter's own list and refreshes all rows.
 * onBindViewHolder writes the label and both team values as text.
 */
package com.renbevia.sportsbookModule.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.ScoreStat;

import java.util.ArrayList;
import java.util.List;

public class GameScoreStatAdapter extends RecyclerView.Adapter<GameScoreStatAdapter.CustomViewHolder> {

    /**
     * Owned by the adapter. setData replaces its contents but never the reference, so later
     * changes to the caller's list do not reach the rows.
     */
    private List<ScoreStat> mData = new ArrayList<>();

    public void setData(List<ScoreStat> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inflates row_game_score without a parent, so its root layout params are not applied, and
     * wraps the view in a new holder.
     */
    @Override
    public GameScoreStatAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_game_score, null);
        GameScoreStatAdapter.CustomViewHolder viewHolder = new GameScoreStatAdapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GameScoreStatAdapter.CustomViewHolder customViewHolder, int i) {
        customViewHolder.columnName.setText(mData.get(i).getPositionString()); //Setting column name
        // If reading or formatting either team value throws, both team cells show "-", even if the
        // first value had already been set.
        try{
            customViewHolder.team1Score.setText(Integer.toString(mData.get(i).getTeam1_value()));
            customViewHolder.team2Score.setText(Integer.toString(mData.get(i).getTeam2_value()));
        }catch (Exception ex){
            System.out.println(ex.toString());
            customViewHolder.team1Score.setText("-");
            customViewHolder.team2Score.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        // Returns the number of rows copied in by the last setData call, or 0 before any call.
        return (null != mData ? mData.size() : 0);
    }

    /**
     * Holds the three cells of a row, looked up once when the row view is created.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView columnName;
        protected TextView team1Score;
        protected TextView team2Score;

        public CustomViewHolder(View view) {
            super(view);
            this.columnName = (TextView) view.findViewById(R.id.game_score_stat_item_column_name);
            this.team1Score = (TextView) view.findViewById(R.id.game_score_stat_item_team1_value);

            this.team2Score = (TextView) view.findViewById(R.id.game_score_stat_item_team2_value);
        }
    }
}
