/*
 * Binds one row per game in a list of asian-style betting rows: team names, optional live scores,
 * a favourite toggle, and up to seven price cells for the match-level winner, handicap and totals
 * markets. setGameData runs on each bind. It empties every price cell, fills the cells whose
 * events exist, and gathers the game's other markets into a merged list that an inner list adapter
 * shows when the row is expanded. Taps on price cells add, remove or quick-place a bet through the
 * bet slip controller. The expand arrow and the favourite icon change the game's flag or shared
 * state in AppData or DataController, then rebind the row with notifyItemChanged. Whether a row is
 * expanded is read on each bind from AppData.openedMarketIdsList, so that list, not the recycled
 * view, decides the row's layout.
 */
package com.renbevia.sportsbookModule.fragments.asian_view;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Market;
import com.renbevia.sportsbookModule.entities.asian.AsianMarket;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no copy of the games; every bind and click reads the list given to setGameList by
 * position.
 */
public class AsianGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_GAME = 1;
    private static final int EMPTY_VIEW_HOLDER = 2;
    /**
     * Length in milliseconds of the arrow rotation played by expand and collapse.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Arrow rotation in degrees: 0 for a collapsed row and 180 for an expanded one, set again on
     * every bind.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    /**
     * Price text colours, resolved once in the constructor: white when the cell's event is in the
     * bet slip, the asian_bet_unselected colour otherwise.
     */
    private final int COLOR_BET_SELECTED;
    private final int COLOR_BET_UNSELECTED;
    /**
     * Stays null until setGameList is called; getItemCount reports 0 then, but getItem and the
     * bind and click code index it directly.
     */
    private List<Game> gameList;
    private Context context;
    private BetSlipController betSlipController;
    /**
     * Reassigned on each bind that finds extra markets, so it holds only the merge of the last
     * such game; the merged result is also stored on the Game itself.
     */
    private AsianMarket moreMarket;
    /**
     * Optional; when set, it is told the row's adapter position just before a row collapses.
     */
    private OnScrollToPositionListener onScrollToPositionListener;


    /**
     * Both price colours are read here once, so configureSelection only swaps stored ints; the bet
     * slip controller is fetched once and shared by all rows.
     */
    public AsianGameAdapter(Context context) {
        this.context = context;
        betSlipController = BetSlipController.getBetSlip();
        COLOR_BET_SELECTED = ContextCompat.getColor(context, android.R.color.white);
        COLOR_BET_UNSELECTED = ContextCompat.getColor(context, R.color.asian_bet_unselected);
    }

    /**
     * Expects setGameList to have been called and the position to be inside the list, otherwise
     * the list access throws.
     */
    public Game getItem(int position) {
        return gameList.get(position);
    }

    /**
     * Inflates with the root view's context rather than the parent's; only the two known view
     * types produce a holder, and any other code returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case EMPTY_VIEW_HOLDER:
                return new EmptyViewHolder(LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.asian_empty_holder, parent, false));
            case ITEM_VIEW_TYPE_GAME:
                return new AsianVieHolder(LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.game_asian_view, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Rows of any other type are left as inflated, with no data bound.
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_GAME) {
            setGameData((AsianVieHolder) holder, position);
        }

    }

    /**
     * The steps run in a fixed order: plain fields, then clearing of all price cells, then filling
     * from the match markets, then building the merged extra markets, and last the expanded or
     * collapsed state, which reads what the earlier steps stored on the game.
     */
    private void setGameData(AsianVieHolder holder, int position) {

        Game game = gameList.get(position);
        List<Market> market = game.getMarket();
        ArrayList<Market> marketsAll = new ArrayList<>();

        holder.team1Name.setText(game.getTeam1Name());
        holder.team2Name.setText(game.getTeam2Name());

        // Scores are written only while AppData reports live mode; outside it the score views are
        // not touched.
        if (AppData.isLive()) {
            holder.team1Score.setText(game.getInfo().getScore1());
            holder.team2Score.setText(game.getInfo().getScore2());
        }
        holder.iconLive.setVisibility(game.isLive() ? VISIBLE : GONE);
        // A game with 3 further markets shows "+3"; a count of 0 or less shows an empty label.
        holder.marketMount.setText(game.getMarketsCount() > 0 ? String.format("+%d", game.getMarketsCount()) : "");
        holder.timeInfo.setText(game.getFormattedDateFull());
        holder.favoriteLayout.setBackgroundResource(R.color.swipe_left_color);
        holder.tvFavorite.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
        holder.tvFavorite.setText(DataController.iconsConteyner.icon_iconset_feature);
        // The icon colour marks favourite state. It is read from DataController on each bind, so a
        // toggle in onClick appears after notifyItemChanged.
        if (DataController.getInstance().isFavorite(game.getId()))
            holder.tvFavorite.setTextColor(ContextCompat.getColor(context, R.color.list_item_cold_text_color));
        else
            holder.tvFavorite.setTextColor(ContextCompat.getColor(context, R.color.holo_white_light));
        // A recycled row's cells are emptied first, so a cell this game does not fill keeps no
        // price or event of the game shown before.
        clearBetCell(holder.team1WinLayout, holder.team1Win, holder.w1Lock);
        clearBetCell(holder.team2WinLayout, holder.team2Win, holder.w2Lock);
        clearBetCell(holder.drawLayout, holder.draw, holder.drawLock);
        clearBetCell(holder.team1HdcLayout, holder.team1hdc, holder.w1HdcLock);
        clearBetCell(holder.team2HdcLayout, holder.team2hdc, holder.w2HdcLock);
        clearBetCell(holder.team1UoLayout, holder.team1Uo, holder.w1UoLock);
        clearBetCell(holder.team2UoLayout, holder.team2Uo, holder.w2UoLock);
        // Fills the cells of the three match-level markets and appends every other market to
        // marketsAll.
        setGameEvents(market, game, holder, marketsAll);
        // The game's asian market list is rebuilt only when at least one other market was found;
        // otherwise the game's existing list, possibly null, is left as it is and used below.
        if (marketsAll.size() > 0) {
            if (moreMarket != null)
                moreMarket = null;
            moreMarket = new AsianMarket();
            moreMarket.setAllMarkets(marketsAll);
            game.setAsianMarkets(moreMarket.getMarketMarged());
        }

        // Three cases for the panel under the row: a null list, an empty one, or a filled one. An
        // expanded row shows the no-market text in the first two cases and the inner list in the
        // third. A collapsed row hides both views and resets the arrow to 0 degrees.
        if (game.getAsianMarkets() != null) {
            if (game.getAsianMarkets().size() == 0) {
                if (AppData.openedMarketIdsList.contains(game.getId())) {
                    showNoAsianMarketText(holder);
                    holder.downUpIcon.setRotation(ROTATED_POSITION);
                } else {
                    holder.noAsianMarket.setVisibility(GONE);
                    holder.childRecyclerView.setVisibility(GONE);
                    holder.downUpIcon.setRotation(INITIAL_POSITION);
                }

            } else {
                if (AppData.openedMarketIdsList.contains(game.getId())) {
                    showMoreGames(holder);
                    initChildAdapter(game, holder);
                    holder.downUpIcon.setRotation(ROTATED_POSITION);
                } else {
                    holder.noAsianMarket.setVisibility(GONE);
                    holder.childRecyclerView.setVisibility(GONE);
                    holder.downUpIcon.setRotation(INITIAL_POSITION);
                }
            }
        } else {
            if (AppData.openedMarketIdsList.contains(game.getId())) {
                showNoAsianMarketText(holder);
                holder.downUpIcon.setRotation(ROTATED_POSITION);
            } else {
                holder.noAsianMarket.setVisibility(GONE);
                holder.childRecyclerView.setVisibility(GONE);
                holder.downUpIcon.setRotation(INITIAL_POSITION);
            }
        }

    }

    /**
     * These two helpers keep the no-market text and the inner list exclusive: each shows one and
     * hides the other.
     */
    private void showNoAsianMarketText(AsianVieHolder holder) {
        holder.noAsianMarket.setVisibility(VISIBLE);
        holder.childRecyclerView.setVisibility(GONE);
    }

    private void showMoreGames(AsianVieHolder holder) {
        holder.noAsianMarket.setVisibility(GONE);
        holder.childRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * A recycled holder keeps its inner adapter. On later binds the new game and its markets are
     * swapped in and the whole inner list is redrawn, instead of building a new adapter and layout
     * manager.
     */
    private void initChildAdapter(Game game, AsianVieHolder holder) {

        if (holder.adapter == null) {
            holder.adapter = new AsianChildExpandedRvAdapter(context, game.getAsianMarkets(), game);
            holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.childRecyclerView.setAdapter(holder.adapter);
        } else {
            holder.adapter.setAsianMoreMarkets(game.getAsianMarkets());
            holder.adapter.setGame(game);
            holder.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only markets whose display key is handicap, totals or winner and whose sub key is match,
     * ignoring case, fill the row's cells. For example, a totals market with sub key "Match" fills
     * the under and over cells, while a totals market with any other sub key goes to marketsAll.
     */
    private void setGameEvents(List<Market> markets, Game game, AsianVieHolder holder, ArrayList<Market> marketsAll) {

        for (int i = 0; i < markets.size(); i++) {

            String displayKey = markets.get(i).getDisplayKey();
            String displaySubKey = markets.get(i).getDisplaySubKey();
            // Scanning stops at the first market with a null key or sub key, so markets after it
            // are neither shown in cells nor collected into marketsAll.
            if (displayKey == null || displaySubKey == null) {
                break;
            }
            if (displayKey.equalsIgnoreCase("handicap") && displaySubKey.equalsIgnoreCase("match")) {
                // Events are read through game.getMarket() at the same index i, which is the list
                // setGameData passed in as markets.
                setHandicap(game.getMarket().get(i).getEvent(), holder, game);
            } else if (displayKey.equalsIgnoreCase("totals") && displaySubKey.equalsIgnoreCase("match")) {
                setTotals(game.getMarket().get(i).getEvent(), holder);
            } else if (displayKey.equalsIgnoreCase("winner") && displaySubKey.equalsIgnoreCase("match")) {
                setWinData(game.getMarket().get(i).getEvent(), holder);
            } else {
                marketsAll.add(markets.get(i));
            }

        }

    }

    /**
     * Team one's cell takes an event whose type1 is w1 or whose type is p1, and team two's cell
     * takes w2 or p2. The draw cell takes type1 x. Comparisons ignore case and skip null types,
     * events matching none are ignored, and if two events match the same cell the later one wins.
     */
    private void setWinData(List<Event> event, AsianVieHolder holder) {
        for (int i = 0; i < event.size(); i++) {
            if ((event.get(i).getType1() != null && event.get(i).getType1().equalsIgnoreCase("w1")) || (event.get(i).getType() != null && event.get(i).getType().equalsIgnoreCase("p1"))) {

                holder.team1Win.setText(event.get(i).getEventPriceString());
                setVisible(holder.team1WinLayout);
                hideLockIcon(holder.w1Lock);
                holder.team1WinLayout.setTag(new ChildHelper(event.get(i)));
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.team1WinLayout, holder.team1Win);
            } else if ((event.get(i).getType1() != null && event.get(i).getType1().equalsIgnoreCase("w2")) || (event.get(i).getType() != null && event.get(i).getType().equalsIgnoreCase("p2"))) {

                holder.team2Win.setText(event.get(i).getEventPriceString());
                setVisible(holder.team2WinLayout);
                hideLockIcon(holder.w2Lock);
                holder.team2WinLayout.setTag(new ChildHelper(event.get(i)));
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.team2WinLayout, holder.team2Win);
            } else if (event.get(i).getType1() != null && event.get(i).getType1().equalsIgnoreCase("x")) {

                holder.draw.setText(event.get(i).getEventPriceString());
                holder.teamDraw.setText(
                        event.get(i).getName()
                );
                setVisible(holder.drawLayout);
                setVisible(holder.drawRoot);
                hideLockIcon(holder.drawLock);
                holder.drawLayout.setTag(new ChildHelper(event.get(i)));
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.drawLayout, holder.draw);

            }
        }
    }

    /**
     * Cells are shown and made clickable only when an event fills them; clearBetCell empties them
     * again at the start of each bind.
     */
    private void setVisible(View view) {
        view.setVisibility(VISIBLE);
        view.setClickable(true);
    }

    /**
     * Puts a price cell in its empty state: no price, no event tag, not clickable, lock icon
     * shown. The fill methods undo each of these for a cell they fill.
     */
    private void clearBetCell(RelativeLayout layout, TextView price, View lock) {
        price.setText("");
        layout.setTag(null);
        layout.setClickable(false);
        lock.setVisibility(VISIBLE);
    }

    private void hideLockIcon(View icon) {
        icon.setVisibility(GONE);
    }


    /**
     * Each event whose type1 is under, ignoring case, goes to the first cell, and any other event
     * goes to the second. A base of 2.5 is shown as "(2.5)" beside the price, while a base of
     * -9999 gives an empty string and the base label is hidden.
     */
    private void setTotals(List<Event> event, AsianVieHolder holder) {
        for (int i = 0; i < event.size(); i++) {
            if (event.get(i).getType1().equalsIgnoreCase("under")) {
                holder.team1Uo.setText(event.get(i).getEventPriceString());
                String base = event.get(i).getBase() != -9999f ? "(" + event.get(i).getBase() + ")" : "";
                holder.team1UoBase.setText(base);
                setVisible(holder.team1UoLayout);
                holder.team1UoLayout.setTag(new ChildHelper(event.get(i)));
                holder.team1UoBase.setVisibility(base.equals("") ? GONE : VISIBLE);
                hideLockIcon(holder.w1UoLock);
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.team1UoLayout, holder.team1Uo);
            } else {
                holder.team2Uo.setText(event.get(i).getEventPriceString());
                String base = event.get(i).getBase() != -9999f ? "(" + event.get(i).getBase() + ")" : "";
                holder.team2UoBase.setText(base);
                setVisible(holder.team2UoLayout);
                hideLockIcon(holder.w2UoLock);
                holder.team2UoBase.setVisibility(base.equals("") ? GONE : VISIBLE);
                holder.team2UoLayout.setTag(new ChildHelper(event.get(i)));
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.team2UoLayout, holder.team2Uo);
            }
        }
    }

    /**
     * An event goes to a team's handicap cell when its name equals that team's name after all
     * whitespace is removed and case is ignored. For example, an event named "team a" matches a
     * team "Team A", since both reduce to "teama". Events whose name is null or matches neither
     * team are skipped, and base labels follow the same rule as in setTotals.
     */
    private void setHandicap(List<Event> event, AsianVieHolder holder, Game game) {
        for (int i = 0; i < event.size(); i++) {
            if (event.get(i).getName() != null && event.get(i).getName().replaceAll("\\s+", "").equalsIgnoreCase(game.getTeam1Name().replaceAll("\\s+", ""))) {

                holder.team1hdc.setText(event.get(i).getEventPriceString());
                String base = event.get(i).getBase() != -9999f ? "(" + event.get(i).getBase() + ")" : "";
                holder.team1HdcBase.setText(base);
                setVisible(holder.team1HdcLayout);
                holder.team1HdcLayout.setTag(new ChildHelper(event.get(i)));
                holder.team1HdcBase.setVisibility(base.equals("") ? GONE : VISIBLE);
                hideLockIcon(holder.w1HdcLock);
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.team1HdcLayout, holder.team1hdc);

            } else if (event.get(i).getName() != null && event.get(i).getName().replaceAll("\\s+", "").equalsIgnoreCase(game.getTeam2Name().replaceAll("\\s+", ""))) {

                holder.team2hdc.setText(event.get(i).getEventPriceString());
                String base = event.get(i).getBase() != -9999f ? "(" + event.get(i).getBase() + ")" : "";
                holder.team2HdcBase.setText(base);
                setVisible(holder.team2HdcLayout);
                hideLockIcon(holder.w2HdcLock);
                holder.team2HdcBase.setVisibility(base.equals("") ? GONE : VISIBLE);
                holder.team2HdcLayout.setTag(new ChildHelper(event.get(i)));
                configureSelection(betSlipController.isBetExist(event.get(i).getId()), holder.team2HdcLayout, holder.team2hdc);

            }
        }
    }

    /**
     * Selected cells get the accent background and white text, others the asian_bet_layout_bg
     * background and the unselected colour. It is called when a cell is filled and again after
     * each toggle.
     */
    private void configureSelection(boolean isSelected, RelativeLayout layout, TextView text) {
        layout.setBackgroundResource(isSelected ? R.color.accent : R.color.asian_bet_layout_bg);
        text.setTextColor(isSelected ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
    }


    /**
     * Stores the reference without notifying; every bind and click reads this list, so changes
     * show only after a notify call on the adapter.
     */
    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    @Override
    public int getItemCount() {
        return gameList != null ? gameList.size() : 0;
    }

    /**
     * With quick bet off, a tap toggles the event in the bet slip. The cell is then recoloured
     * from the slip's state after the toggle, so it matches the slip even if the add or remove did
     * not change it. With quick bet on, the bet is placed at once with the stake from
     * DataController, and the cell colour is left unchanged.
     */
    private void setBetEvent(ChildHelper child, TextView text, RelativeLayout layout) {

        if (!DataController.isQuickBetChecked) {
            if (!betSlipController.isBetExist(child.event.getId())) {
                betSlipController.addBet(child.event);
            } else {
                betSlipController.removeBet(child.event);
            }
            configureSelection(betSlipController.isBetExist(child.event.getId()), layout, text);
        } else {
            // Float.parseFloat throws NumberFormatException if the stored stake text is not a
            // number, and NullPointerException if it is null.
            betSlipController.placeQucikBet(child.event, Float.parseFloat(DataController.quickBetStakeAmount));
        }

    }

    /**
     * Returns the game type for every position.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_GAME;
    }

    /**
     * Passing null turns the scroll callback off, since onClick checks for null before calling it.
     */
    public void setOnScrollToPositionListener(OnScrollToPositionListener onScrollToPositionListener) {
        this.onScrollToPositionListener = onScrollToPositionListener;
    }

    /**
     * Called with the row's adapter position when the row collapses, before the collapse animation
     * and the rebind.
     */
    public interface OnScrollToPositionListener {
        void scrollTo(int adapterPosition);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the event a price cell shows; stored as the cell's view tag and read back in onClick
     * to know which event to bet on.
     */
    private class ChildHelper {
        public Event event;

        public ChildHelper(Event event) {
            this.event = event;
        }
    }

    /**
     * Holds the views of one game row and its inner adapter, and handles every click on the row.
     * The holder is its own click listener, so onClick tells the source apart by view id and finds
     * the game through getAdapterPosition.
     */
    public class AsianVieHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView team1Name;
        TextView team2Name;
        TextView team1Score;
        TextView team2Score;
        TextView team1Win;
        TextView team2Win;
        TextView team1hdc;
        TextView team1Uo;
        TextView team2hdc;
        TextView team2Uo;
        TextView drawHdc;
        TextView drawUo;
        TextView draw;
        TextView marketMount;
        TextView noAvailableMarketsNow;
        TextView timeInfo;
        TextView team1HdcBase;
        TextView team2HdcBase;
        TextView team1UoBase;
        TextView team2UoBase;
        TextView teamDraw;
        TextView moreAsianMarkets;
        TextView noAsianMarket;
        TextView iconLive;
        ImageView downUpIcon;
        ImageView w1Lock;
        ImageView w1HdcLock;
        ImageView w1UoLock;
        ImageView w2Lock;
        ImageView w2HdcLock;
        ImageView w2UoLock;
        ImageView drawLock;
        TextView tvFavorite;

        RelativeLayout team1WinLayout;
        RelativeLayout team2WinLayout;
        RelativeLayout drawLayout;
        LinearLayout drawRoot;
        RelativeLayout team1HdcLayout;
        RelativeLayout team1UoLayout;
        RelativeLayout team2HdcLayout;
        RelativeLayout team2UoLayout;
        LinearLayout moreMarketsLayout;
        LinearLayout asianRoot;
        LinearLayout favoriteLayout;

        RecyclerView childRecyclerView;
        ProgressBar loader;

        /**
         * Created on this holder's first expanded bind, then reused for whatever game the holder
         * shows later.
         */
        AsianChildExpandedRvAdapter adapter;

        public AsianVieHolder(@NonNull View itemView) {
            super(itemView);
            team1Name = itemView.findViewById(R.id.team1_name);
            team2Name = itemView.findViewById(R.id.team2_name);
            team1Score = itemView.findViewById(R.id.team_1_score);
            team2Score = itemView.findViewById(R.id.team_2_score);
            team1Win = itemView.findViewById(R.id.team1_win);
            team2Win = itemView.findViewById(R.id.team2_win);
            team1hdc = itemView.findViewById(R.id.team1_hdc);
            team1Uo = itemView.findViewById(R.id.team1_uo);
            team2hdc = itemView.findViewById(R.id.team2_hdc);
            team2Uo = itemView.findViewById(R.id.team2_uo);
            drawHdc = itemView.findViewById(R.id.draw_handicap);
            drawUo = itemView.findViewById(R.id.draw_uo);
            draw = itemView.findViewById(R.id.draw);
            marketMount = itemView.findViewById(R.id.market_count);
            noAvailableMarketsNow = itemView.findViewById(R.id.no_available_market);
            timeInfo = itemView.findViewById(R.id.time_info);
            team1HdcBase = itemView.findViewById(R.id.team1_handicap_base);
            team2HdcBase = itemView.findViewById(R.id.team2_handicap_base);
            team1UoBase = itemView.findViewById(R.id.team1_uo_base);
            team2UoBase = itemView.findViewById(R.id.team2_uo_base);
            teamDraw = itemView.findViewById(R.id.team_draw);
            moreAsianMarkets = itemView.findViewById(R.id.more_asian_markets);
            noAsianMarket = itemView.findViewById(R.id.no_asian_markets);
            iconLive = itemView.findViewById(R.id.icon_live);
            downUpIcon = itemView.findViewById(R.id.down_icon);
            w1Lock = itemView.findViewById(R.id.w1_lock);
            w1HdcLock = itemView.findViewById(R.id.w1_hdc_lock);
            w1UoLock = itemView.findViewById(R.id.w1_uo_lock);
            w2Lock = itemView.findViewById(R.id.w2_lock);
            w2HdcLock = itemView.findViewById(R.id.w2_hdc_lock);
            w2UoLock = itemView.findViewById(R.id.w2_uo_lock);
            drawLock = itemView.findViewById(R.id.draw_lock);
            tvFavorite = itemView.findViewById(R.id.favorite);

            team1WinLayout = itemView.findViewById(R.id.team1_win_layout);
            team2WinLayout = itemView.findViewById(R.id.team2_win_layout);
            drawLayout = itemView.findViewById(R.id.draw_layout);
            drawRoot = itemView.findViewById(R.id.draw_root);
            team1HdcLayout = itemView.findViewById(R.id.team1_hdc_layout);
            team1UoLayout = itemView.findViewById(R.id.team1_uo_layout);
            team2HdcLayout = itemView.findViewById(R.id.team2_hdc_layout);
            team2UoLayout = itemView.findViewById(R.id.team2_uo_layout);
            moreMarketsLayout = itemView.findViewById(R.id.more_markets_layout);
            asianRoot = itemView.findViewById(R.id.asian_root);
            favoriteLayout = itemView.findViewById(R.id.favorite_layout);

            childRecyclerView = itemView.findViewById(R.id.child_expanded_recycler);
            loader = itemView.findViewById(R.id.more_game_loader);

            // The eleven views below share this holder as listener; the price layouts fire only
            // while clickable, which clearBetCell turns off and setVisible turns on at each bind.
            marketMount.setOnClickListener(this);
            team1WinLayout.setOnClickListener(this);
            team2WinLayout.setOnClickListener(this);
            drawLayout.setOnClickListener(this);
            team1HdcLayout.setOnClickListener(this);
            team1UoLayout.setOnClickListener(this);
            team2HdcLayout.setOnClickListener(this);
            team2UoLayout.setOnClickListener(this);
            moreAsianMarkets.setOnClickListener(this);
            downUpIcon.setOnClickListener(this);
            tvFavorite.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // On a filled price layout the tag is the ChildHelper set at the last bind; it is read
            // before the branches but used only by the price branches.
            ChildHelper child = (ChildHelper) v.getTag();
            // Tapping the market count makes this game the current game in DataController, then
            // asks SportsbookController to select it by id.
            if (v.getId() == R.id.market_count) {
                DataController.getInstance().setCurrentGame(gameList.get(getAdapterPosition()));
                SportsbookController.getInstance().selectFromQuickBetView(gameList.get(getAdapterPosition()).getId());
            } else if (v.getId() == R.id.team1_win_layout) {
                setBetEvent(child, team1Win, team1WinLayout);
            } else if (v.getId() == R.id.team2_win_layout) {
                setBetEvent(child, team2Win, team2WinLayout);
            } else if (v.getId() == R.id.draw_layout) {
                setBetEvent(child, draw, drawLayout);
            } else if (v.getId() == R.id.team1_hdc_layout) {
                setBetEvent(child, team1hdc, team1HdcLayout);
            } else if (v.getId() == R.id.team1_uo_layout) {
                setBetEvent(child, team1Uo, team1UoLayout);
            } else if (v.getId() == R.id.team2_hdc_layout) {
                setBetEvent(child, team2hdc, team2HdcLayout);
            } else if (v.getId() == R.id.team2_uo_layout) {
                setBetEvent(child, team2Uo, team2UoLayout);
            } else if (v.getId() == R.id.more_asian_markets || v.getId() == R.id.down_icon) {
                if (!gameList.get(getAdapterPosition()).isMoreGamesOpened()) {
                    AppData.openedMarketIdsList.add(gameList.get(getAdapterPosition()).getId());
                    expand();
                } else {
                    AppData.openedMarketIdsList.remove(gameList.get(getAdapterPosition()).getId());
                    if (onScrollToPositionListener != null) {
                        onScrollToPositionListener.scrollTo(getAdapterPosition());
                    }
                    collapse();
                }
                // The rebind runs setGameData, which reads openedMarketIdsList to show or hide the
                // inner list or the no-market text, so the list has to be updated before this
                // call.
                notifyItemChanged(getAdapterPosition());
            } else if (v.getId() == R.id.favorite) {
                // Flips the game's favourite id in DataController, then rebinds the row so the
                // icon is recoloured from the new state.
                if (DataController.getInstance().isFavorite(gameList.get(getAdapterPosition()).getId()))
                    DataController.getInstance().removeFavoriteGameId(gameList.get(getAdapterPosition()).getId());
                else
                    DataController.getInstance().addFavoriteGameId(gameList.get(getAdapterPosition()).getId());
                notifyItemChanged(getAdapterPosition());
            }
        }

        /**
         * Marks the game opened, shows the more markets layout and sets the arrow's rotation to
         * 180 at once. The animation then runs from -180 to 0 on top of that rotation, so the
         * arrow is seen turning from 0 to 180, and fillAfter keeps the end frame.
         */
        private void expand() {
            gameList.get(getAdapterPosition()).setMoreGamesOpened(true);
            moreMarketsLayout.setVisibility(VISIBLE);
            downUpIcon.setRotation(ROTATED_POSITION);
            RotateAnimation animation = new RotateAnimation(-ROTATED_POSITION, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(ANIMATION_DURATION);
            animation.setFillAfter(true);
            downUpIcon.startAnimation(animation);
        }

        /**
         * Sets the rotation back to 0 and animates from 180 to 0 on top of it, so the arrow is
         * seen turning from 180 to 0; the more markets layout is not hidden here.
         */
        private void collapse() {
            gameList.get(getAdapterPosition()).setMoreGamesOpened(false);
            downUpIcon.setRotation(INITIAL_POSITION);
            RotateAnimation animation = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(ANIMATION_DURATION);
            animation.setFillAfter(true);
            downUpIcon.startAnimation(animation);
        }
    }

}
