/*
 * Draws a row of numbered circles, one per shot attempt of a game, each coloured by the live event
 * recorded at that position. The number of circles comes from the game info's total attempts, not
 * from the event list, so the list can be shorter than the row. setPointsModel swaps in a new
 * event list and redraws every item, while the game stays the one given at construction.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LiveEvent;

import java.util.List;

public class BasketballShotsPointAdapter extends RecyclerView.Adapter<BasketballShotsPointAdapter.PointsViewHolder> {

    private List<LiveEvent> events;
    private Context context;
    /**
     * Used only for the item count; a null game or null info gives zero items.
     */
    private Game game;

    public BasketballShotsPointAdapter(List<LiveEvent> model, Context mContext, Game game) {
        this.game = game;
        this.events = model;
        this.context = mContext;
    }

    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.basketball_shots_point_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PointsViewHolder holder, int position) {
        // Labels are 1-based, so position 0 shows "1".
        holder.tvPoint.setText(String.valueOf(position + 1));
        // A new oval drawable is built on every bind, 100 by 100 pixels with a 10-pixel white
        // ring, so recycled rows never share a background.
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.OVAL);
        draw.setSize(100, 100);
        // Attempts not yet in the event list show as plain white circles with the default text
        // colour, for example positions 6 to 9 when 10 attempts exist but only 6 events.
        if (position >= events.size()) {
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.basketball_shots_point_text_color));
            draw.setColor(context.getResources().getColor(R.color.white));
            draw.setStroke(10,context.getResources().getColor(R.color.white));
        } else if (events.get(position).getTypeId() == 5) {
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.white));
            draw.setColor(context.getResources().getColor(R.color.active_color));
            draw.setStroke(10,context.getResources().getColor(R.color.white));
        } else if (events.get(position).getTypeId() == 4) {
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.white));
            draw.setColor(context.getResources().getColor(R.color.lose_negative));
            draw.setStroke(10,context.getResources().getColor(R.color.white));
        } else {
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.basketball_shots_point_text_color));
            draw.setColor(context.getResources().getColor(R.color.white));
            draw.setStroke(10,context.getResources().getColor(R.color.white));
        }
        holder.tvPoint.setBackground(draw);
    }

    @Override
    public int getItemCount() {
        // The count can exceed events.size(); onBindViewHolder covers the extra positions, for
        // example 10 attempts with 6 events gives 10 circles with the last four blank.
        if (game != null && game.getInfo() != null) {
            return game.getInfo().getTotalAttempts();
        } else {
            return 0;
        }
    }

    public void setPointsModel(List<LiveEvent> events) {
        this.events = events;
        this.notifyDataSetChanged();
    }

    class PointsViewHolder extends RecyclerView.ViewHolder {
        TextView tvPoint;

        PointsViewHolder(View itemView) {
            super(itemView);
            tvPoint = itemView.findViewById(R.id.tv_point);
        }
    }
}
