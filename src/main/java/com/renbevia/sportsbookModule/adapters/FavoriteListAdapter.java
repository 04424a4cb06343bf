/*
 * Renders the user's favorite games as rows of a swipe-menu list. At construction it takes the
 * games list, the accent and background colors, and the bet slip from the DataController and
 * BetSlipController singletons. Each row shows both team names, the competition name, an
 * extra-markets counter, a live or prematch marker with the game time, and sport and region icons
 * loaded through ImageCacher. setFavoriteGamesList swaps the list reference that getCount and row
 * binding read. FavoriteGameViewHolder also carries a click handler that toggles an event in the
 * bet slip.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipeListAdapter;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends BaseSwipeListAdapter {

    /**
     * The initial empty list is replaced in the constructor by whatever DataController returns.
     */
    private List<Game> favoriteGamesList = new ArrayList<>();
    private final Context context;
    /**
     * Background applied to an event view when it is added to the bet slip; bgColor is the
     * background restored when it is removed.
     */
    private int accent1Color;
    private int bgColor;
    private BetSlipController betSlipController;

    public FavoriteListAdapter(Context context) {
        favoriteGamesList = DataController.getInstance().getFavoriteGamesList();
        accent1Color = DataController.getInstance().getSportsbookConstants().getAccent1Color();
        bgColor = DataController.getInstance().getSportsbookConstants().getBgColor();
        betSlipController = BetSlipController.getBetSlip();
        this.context = context;
    }

    @Override
    public int getCount() {
        return favoriteGamesList.size();
    }

    @Override
    public Game getItem(int i) {
        return favoriteGamesList.get(i);
    }

    public List<Game> getFavoriteGamesList() {
        return favoriteGamesList;
    }

    /**
     * Only swaps the reference; nothing in this method triggers a redraw.
     */
    public void setFavoriteGamesList(List<Game> favoriteGamesList) {
        this.favoriteGamesList = favoriteGamesList;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public ContentViewWrapper getViewAndReusable(int position, View convertView, ViewGroup parent) {
        // Passed to the swipe list through ContentViewWrapper: false for a freshly inflated row,
        // true when an existing view is being rebound.
        Boolean reusable = false;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.favorite_game, null);
            // The holder is created once per inflated view and stored as its tag, so recycled rows
            // skip the findViewById lookups.
            convertView.setTag(new FavoriteGameViewHolder(convertView));
        } else {
            reusable = true;
        }

        final FavoriteGameViewHolder holder = (FavoriteGameViewHolder) convertView.getTag();

        final Game favoriteGame = favoriteGamesList.get(position);
        Competition competition = favoriteGame.getCompetition();

        // draw main game data fields.
        holder.team1Name.setText(favoriteGame.getTeam1Name());
        holder.team2Name.setText(favoriteGame.getTeam2Name());
        holder.tournamentTitle.setText(competition.getName());
        // A market count of 0 shows nothing; a count of 5 shows "+5".
        holder.marketCounter.setText(favoriteGame.getMarketsCount() == 0 ? "" : String.format("+%d", favoriteGame.getMarketsCount()));

        // Both branches set the same full date text; only the marker shape differs between live
        // and prematch games.
        if (favoriteGame.isLive()) {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_live);
            holder.timeInfo.setText(favoriteGame.getFormattedDateFull());
        } else {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_prematch);
            holder.timeInfo.setText(favoriteGame.getFormattedDateFull());
        }

        // The sport icon is keyed by the competition's sport alias and the tournament icon by its
        // region alias, with empty_flag passed for both fallback images.
        ImageCacher.loadImage(
                this.context,
                competition.getSportsTypesAlias(),
                R.drawable.empty_flag,
                R.drawable.empty_flag,
                holder.iconSport,
                DataController.getInstance().getNetworkConstants());
        ImageCacher.loadFlagImage(
                this.context,
                competition.getRegion().getAlias(),
                R.drawable.empty_flag,
                R.drawable.empty_flag,
                holder.iconTournament,
                DataController.getInstance().getNetworkConstants());

        return new ContentViewWrapper(convertView, reusable);
    }

    /**
     * Caches one row's child views. It is also a click listener, and that listener expects the
     * clicked view to carry an Event as its tag.
     */
    class FavoriteGameViewHolder implements View.OnClickListener {
        TextView team1Name;
        TextView team2Name;
        TextView marketCounter;
        ImageView iconSport;
        ImageView iconTournament;
        TextView tournamentTitle;
        TextView timeInfo;
        View iconLiveOrPrematch;

        public FavoriteGameViewHolder(View root) {
            this.team1Name = (TextView) root.findViewById(R.id.team1_name);
            this.team2Name = (TextView) root.findViewById(R.id.team2_name);
            this.marketCounter = (TextView) root.findViewById(R.id.market_counter);
            this.iconSport = (ImageView) root.findViewById(R.id.icon_sport_type);
            this.iconTournament = (ImageView) root.findViewById(R.id.icon_tournament_type);
            this.tournamentTitle = (TextView) root.findViewById(R.id.tournament_title);
            this.timeInfo = (TextView) root.findViewById(R.id.time_info);
            this.iconLiveOrPrematch = root.findViewById(R.id.icon_live_or_prematch);
        }

        @Override
        public void onClick(View view) {

            Event event = (Event) view.getTag();

            // Toggles by event id. An event not yet in the slip is added and its view is
            // highlighted with accent1Color; otherwise the event is removed and the view goes back
            // to bgColor.
            if (!betSlipController.isBetExist(((Event) view.getTag()).getId())) {
                view.setBackgroundColor(accent1Color);
                betSlipController.addBet(event);
            } else {
                view.setBackgroundColor(bgColor);
                betSlipController.removeBet(event);
            }
        }
    }
}
