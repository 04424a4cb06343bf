/*
 * Lists competitions, each row showing a region flag, the competition name and a nested vertical
 * list of its games. The competition list comes from the constructor or `setCompetitionList`; a
 * null list shows no rows. Every bind creates a new `AsianGameAdapter` and `LinearLayoutManager`
 * for the row's inner list. The game adapter's scroll requests are forwarded to that same inner
 * list.
 */
package com.renbevia.sportsbookModule.fragments.asian_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.List;

public class AsianCompetitionAdapter extends RecyclerView.Adapter<AsianCompetitionAdapter.CompetitionViewHolder>{

    private Context context;
    private List<Competition> competitionList;

    public AsianCompetitionAdapter(Context context) {
        this.context = context;
    }

    public AsianCompetitionAdapter(Context context, List<Competition> competitionList) {
        this.context = context;
        this.competitionList = competitionList;
    }

    @Override
    public CompetitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompetitionViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.asian_competitions_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final CompetitionViewHolder holder, int position) {
        // The flag is looked up by the region's alias, with `empty_flag` passed for both drawable
        // arguments.
        ImageCacher.loadFlagImage(context,
                competitionList.get(position).getRegion().getAlias(),
                R.drawable.empty_flag,
                R.drawable.empty_flag,
                holder.competitionImage,
                DataController.getInstance().getNetworkConstants());



        holder.competitionName.setText(competitionList.get(position).getName());
        // A new game adapter is made on each bind, so a recycled row never shows the previous
        // competition's games.
        AsianGameAdapter adapter = new AsianGameAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter.setGameList(competitionList.get(position).getGame());
        // `holder` is final so the callback scrolls the inner list of the row being bound.
        adapter.setOnScrollToPositionListener(new AsianGameAdapter.OnScrollToPositionListener() {
            @Override
            public void scrollTo(int position) {
                holder.recyclerView.scrollToPosition(position);
            }
        });
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the competition at that position in the current list.
     */
    public Competition getItem(int position){
        return competitionList.get(position);
    }

    @Override
    public int getItemCount() {
        return competitionList != null ? competitionList.size() : 0;
    }

    /**
     * Replaces the list without notifying the adapter; the caller must trigger a refresh.
     */
    public void setCompetitionList(List<Competition> competitionList) {
        this.competitionList = competitionList;
    }

    class CompetitionViewHolder extends RecyclerView.ViewHolder{
        ImageView competitionImage;
        TextView competitionName;
        RecyclerView recyclerView;

        public CompetitionViewHolder(View itemView) {
            super(itemView);
            competitionImage = (ImageView) itemView.findViewById(R.id.competition_icon_asian);
            competitionName = (TextView) itemView.findViewById(R.id.competition_title_asian);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.game_recycler_view);
        }

    }
}
