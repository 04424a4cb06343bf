/*
 * Binds the rows of Asian-view prices for a single game, one row per `AsianMarketMarged` in
 * `asianMoreMarkets`. Each row has four cells: team 1 and team 2 handicap, and under and over for
 * totals. Every bind first clears all four cells, then fills only those that have a matching
 * event. A filled cell carries its `Event` in a `ChildHelper` tag and is made clickable. Clicking
 * a cell either toggles the event in the `BetSlipController` slip or places a quick bet. Cell
 * colours follow whether the slip already holds the event.
 */
package com.renbevia.sportsbookModule.fragments.asian_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Market;
import com.renbevia.sportsbookModule.entities.asian.AsianMarketMarged;

import java.util.List;

public class AsianChildExpandedRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * `getItemViewType` returns only this type, so `onCreateViewHolder` always builds a
     * `ChildViewHolder`.
     */
    private static final int ASIAN_MORE_GAMES_TYPE = 1;

    private List<Market> marketList;
    private List<AsianMarketMarged> asianMoreMarkets;
    private BetSlipController betSlipController;
    private Game game;
    /**
     * Resolved once in the constructor: white for the price text of a selected bet,
     * `asian_bet_unselected` otherwise.
     */
    private final int COLOR_BET_SELECTED;
    private final int COLOR_BET_UNSELECTED;



    /**
     * `asianMoreMarkets` may be null, which gives zero rows.
     */
    public AsianChildExpandedRvAdapter(Context context, List<AsianMarketMarged> asianMoreMarkets, Game game) {
        this.game = game;
        this.asianMoreMarkets = asianMoreMarkets;
        betSlipController = BetSlipController.getBetSlip();
        COLOR_BET_SELECTED = ContextCompat.getColor(context, android.R.color.white);
        COLOR_BET_UNSELECTED = ContextCompat.getColor(context, R.color.asian_bet_unselected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ASIAN_MORE_GAMES_TYPE:
                viewHolder = new ChildViewHolder(
                        LayoutInflater.from(parent.getRootView().getContext())
                                .inflate(R.layout.game_asian_child_view, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ASIAN_MORE_GAMES_TYPE:
                setMoreGames((ChildViewHolder) holder, position);
                break;
        }
    }

    /**
     * Each cell is shown only when its market has a matching event. Cells that this row does not
     * fill are cleared and hidden.
     */
    private void setMoreGames(ChildViewHolder holder, int position) {
        holder.team1Name.setText(game.getTeam1Name());
        holder.team2Name.setText(game.getTeam2Name());
        // Holders are recycled, so all four cells are reset before filling. Without this, a cell
        // could keep the price, tag and click action of an earlier row.
        clearCell(holder.team1HdcLayout, holder.team1hdc, holder.team1HdcBase);
        clearCell(holder.team2HdcLayout, holder.team2hdc, holder.team2HdcBase);
        clearCell(holder.team1UoLayout, holder.team1Uo, holder.team1UoBase);
        clearCell(holder.team2UoLayout, holder.team2Uo, holder.team2UoBase);

        // Either market may be null; its two cells then stay hidden.
        AsianMarketMarged asianMarketMarged = asianMoreMarkets.get(position);
        Market handicapMarket = asianMarketMarged.getHandicap();
        Market totalsMarket = asianMarketMarged.getTotals();

        if(handicapMarket != null){
            setHandicap(asianMarketMarged.getHandicap().getEvent(), holder, game);
        }

        if(totalsMarket != null){
            setTotals(asianMarketMarged.getTotals().getEvent(), holder);
        }
    }

    /**
     * Stores the list only; like the other setters, it does not notify the adapter, so the caller
     * must trigger a refresh.
     */
    public void setEvents(List<Market> markets) {
        marketList = markets;
    }

    public void setAsianMoreMarkets(List<AsianMarketMarged> asianMoreMarkets) {
        this.asianMoreMarkets = asianMoreMarkets;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    @Override
    public int getItemCount() {
        return asianMoreMarkets == null ? 0 : asianMoreMarkets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ASIAN_MORE_GAMES_TYPE;
    }

    /**
     * An event whose `type1` is "under", ignoring case, fills the team 1 totals cell; every other
     * event fills the team 2 cell. If several events land on the same cell, the last one in the
     * list wins. A base of -9999 shows as empty text; any other base is shown in parentheses.
     */
    private void setTotals(List<Event> eventList, ChildViewHolder holder) {
        for (int i = 0; i < eventList.size(); i++) {
            if (eventList.get(i).getType1().equalsIgnoreCase("under")) {
                holder.team1Uo.setText(eventList.get(i).getEventPriceString());
                holder.team1UoBase.setText((eventList.get(i).getBase()==-9999)?"":"(" + eventList.get(i).getBase() + ")");
                setVisible(holder.team1UoLayout);
                holder.team1UoLayout.setTag(new ChildHelper(eventList.get(i)));
                hideLockIcon(holder.team1uoLock);
                configureSelection(betSlipController.isBetExist(eventList.get(i).getId()), holder.team1UoLayout, holder.team1Uo);
            } else {
                holder.team2Uo.setText(eventList.get(i).getEventPriceString());
                holder.team2UoBase.setText((eventList.get(i).getBase()==-9999)?"":"(" + eventList.get(i).getBase() + ")");
                setVisible(holder.team2UoLayout);
                hideLockIcon(holder.team2uoLock);
                holder.team2UoLayout.setTag(new ChildHelper(eventList.get(i)));
                configureSelection(betSlipController.isBetExist(eventList.get(i).getId()), holder.team2UoLayout, holder.team2Uo);
            }
        }
    }

    /**
     * Event names are matched to team names with all whitespace removed and case ignored, so "Real
     * Madrid" matches "realmadrid". Team 1 is tried first. An event matching neither team is
     * skipped, and its cell stays hidden.
     */
    private void setHandicap(List<Event> eventList, ChildViewHolder holder, Game game) {
        for (int i = 0; i < eventList.size(); i++) {
            if (eventList.get(i).getName().replaceAll("\\s+", "").equalsIgnoreCase(game.getTeam1Name().replaceAll("\\s+", ""))) {
                holder.team1hdc.setText(eventList.get(i).getEventPriceString());
                holder.team1HdcBase.setText((eventList.get(i).getBase()==-9999)?"":"(" + eventList.get(i).getBase() + ")");
                setVisible(holder.team1HdcLayout);
                holder.team1HdcLayout.setTag(new ChildHelper(eventList.get(i)));
                hideLockIcon(holder.team1hdcLock);
                configureSelection(betSlipController.isBetExist(eventList.get(i).getId()), holder.team1HdcLayout, holder.team1hdc);
            } else if (eventList.get(i).getName().replaceAll("\\s+", "").equalsIgnoreCase(game.getTeam2Name().replaceAll("\\s+", ""))) {
                holder.team2hdc.setText(eventList.get(i).getEventPriceString());
                holder.team2HdcBase.setText((eventList.get(i).getBase()==-9999)?"":"(" + eventList.get(i).getBase() + ")");
                setVisible(holder.team2HdcLayout);
                hideLockIcon(holder.team2hdcLock);
                holder.team2HdcLayout.setTag(new ChildHelper(eventList.get(i)));
                configureSelection(betSlipController.isBetExist(eventList.get(i).getId()), holder.team2HdcLayout, holder.team2hdc);
            }
        }
    }

    /**
     * Reverses `clearCell`'s non-clickable state, so only filled cells react to taps.
     */
    private void setVisible(View v) {
        v.setVisibility(View.VISIBLE);
        v.setClickable(true);
    }

    /**
     * Uses `INVISIBLE` rather than `GONE`, so the empty cell keeps its space in the layout.
     * Clearing the tag together with clickability keeps `onClick` from reaching a cell that has no
     * event.
     */
    private void clearCell(RelativeLayout layout, TextView price, TextView base) {
        price.setText("");
        base.setText("");
        layout.setTag(null);
        layout.setClickable(false);
        layout.setVisibility(View.INVISIBLE);
        configureSelection(false, layout, price);
    }

    /**
     * Every cell that receives a price hides its lock icon.
     */
    private void hideLockIcon(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * An event already in the slip gets the accent background and white text; otherwise the
     * default Asian background and the unselected colour are used.
     */
    private void configureSelection(boolean isBetExist, RelativeLayout layout, TextView eventPrice) {
        layout.setBackgroundResource(isBetExist ? R.color.accent : R.color.asian_bet_layout_bg);
        eventPrice.setTextColor(isBetExist ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
    }

    /**
     * In normal mode, the tap adds the event if the slip lacks it and removes it otherwise. The
     * cell is then recoloured from what the slip reports, not from the assumed toggle. In
     * quick-bet mode, the bet is placed at once with the stake parsed from
     * `DataController.quickBetStakeAmount`, and the cell is not recoloured.
     */
    private void setBetEvent(ChildHelper childHelper, TextView eventPriceTextView, RelativeLayout eventLayout) {
        if (!DataController.isQuickBetChecked) {
            if (!betSlipController.isBetExist(childHelper.event.getId())) {
                betSlipController.addBet(childHelper.event);
            } else {
                betSlipController.removeBet(childHelper.event);
            }
            configureSelection(betSlipController.isBetExist(childHelper.event.getId()), eventLayout, eventPriceTextView);
        } else {
            betSlipController.placeQucikBet(childHelper.event, Float.parseFloat(DataController.quickBetStakeAmount));
        }
    }

    /**
     * Tag object that ties a price cell to the `Event` it shows.
     */
    class ChildHelper {
        public Event event;

        ChildHelper(Event event) {
            this.event = event;
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView team1Name;
        TextView team2Name;
        TextView team1hdc;
        TextView team1Uo;
        TextView team2hdc;
        TextView team2Uo;
        TextView team1HdcBase;
        TextView team2HdcBase;
        TextView team1UoBase;
        TextView team2UoBase;
        RelativeLayout team1HdcLayout;
        RelativeLayout team1UoLayout;
        RelativeLayout team2HdcLayout;
        RelativeLayout team2UoLayout;
        ImageView team1hdcLock;
        ImageView team1uoLock;
        ImageView team2hdcLock;
        ImageView team2uoLock;

        public ChildViewHolder(View itemView) {
            super(itemView);
            team1Name = (TextView) itemView.findViewById(R.id.team1_name);
            team2Name = (TextView) itemView.findViewById(R.id.team2_name);
            team1hdc = (TextView) itemView.findViewById(R.id.team1_hdc);
            team1Uo = (TextView) itemView.findViewById(R.id.team1_uo);
            team2hdc = (TextView) itemView.findViewById(R.id.team2_hdc);
            team2Uo = (TextView) itemView.findViewById(R.id.team2_uo);
            team1HdcBase = (TextView) itemView.findViewById(R.id.team1_handicap_base);
            team2HdcBase = (TextView) itemView.findViewById(R.id.team2_handicap_base);
            team1UoBase = (TextView) itemView.findViewById(R.id.team1_uo_base);
            team2UoBase = (TextView) itemView.findViewById(R.id.team2_uo_base);
            team1HdcLayout = (RelativeLayout) itemView.findViewById(R.id.team1_hdc_layout);
            team1UoLayout = (RelativeLayout) itemView.findViewById(R.id.team1_uo_layout);
            team2HdcLayout = (RelativeLayout) itemView.findViewById(R.id.team2_hdc_layout);
            team2UoLayout = (RelativeLayout) itemView.findViewById(R.id.team2_uo_layout);
            team1hdcLock = (ImageView) itemView.findViewById(R.id.team_1_hdc_lock);
            team1uoLock = (ImageView) itemView.findViewById(R.id.team_1_uo_lock);
            team2hdcLock = (ImageView) itemView.findViewById(R.id.team_2_hdc_lock);
            team2uoLock = (ImageView) itemView.findViewById(R.id.team_2_uo_lock);
            team1HdcLayout.setOnClickListener(this);
            team1UoLayout.setOnClickListener(this);
            team2HdcLayout.setOnClickListener(this);
            team2UoLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only cells filled in the latest bind are clickable, and those carry a `ChildHelper`
            // tag. The view id selects which price text and layout `setBetEvent` recolours.
            ChildHelper childHelper = (ChildHelper) v.getTag();
            if (v.getId() == R.id.team1_hdc_layout) {
                setBetEvent(childHelper, team1hdc, team1HdcLayout);
            } else if (v.getId() == R.id.team1_uo_layout) {
                setBetEvent(childHelper, team1Uo, team1UoLayout);
            } else if (v.getId() == R.id.team2_hdc_layout) {
                setBetEvent(childHelper, team2hdc, team2HdcLayout);
            } else if (v.getId() == R.id.team2_uo_layout) {
                setBetEvent(childHelper, team2Uo, team2UoLayout);
            }
        }
    }
}
