/*
 * Fills a ListView with the selections of one bet, one row per BetEvents item. Each row shows the
 * teams, competition, market, price, a live dot, an outcome icon and an expandable score and
 * result section. Building the adapter at once asks NetworkController for the scores of every
 * row's match display ID. The answer arrives later through setFinishedGameMatchScoreMap, which
 * stores the map and redraws on the UI thread; until then finished games show a loading text.
 * Expanded rows are tracked in a static set of positions, and header clicks toggle the row's
 * position in that set.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.interfaces.ListScrollListener;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BetEventsListAdapter extends ArrayAdapter<BetEvents> {
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    /**
     * Static, so it is shared by every instance of this adapter and outlives any single one; it
     * holds row positions as strings, and resetGameInfo empties it.
     */
    private static Set<String> gameInfoChecker = new HashSet<>();
    private List<BetEvents> eventsList;
    private LayoutInflater mInflater;
    private int typeLive = 1;
    private int typePrematch = 0;
    private String alias = "";
    /**
     * One flag for the whole adapter, not one per row: it records whether the last toggle on any
     * row expanded.
     */
    private boolean isOpened = false;
    private Activity activity;
    private BetEvents currentEvent;
    private ListScrollListener listScrollListener;
    /**
     * The three status colours are resolved once in the constructor, so getView does not look them
     * up for every row.
     */
    private int isLiveIconTrue;
    private int betStatusRed;
    private int isLiveIconFalse;
    /**
     * Reassigned on every getView to the live-icon background of the row being bound, and then
     * recoloured for that row.
     */
    private GradientDrawable bgShape;

    /**
     * Null until the score response arrives; keys are match display IDs as ints and values are the
     * result texts shown for finished games.
     */
    private Map<Integer, String> finishedGameMatchScoreMap;

    BetEventsListAdapter(List<BetEvents> mEventsList, Activity activity) {
        super(activity, R.layout.fragment_bet_events, mEventsList);
        this.activity = activity;
        this.eventsList = mEventsList;
        mInflater = LayoutInflater.from(activity);
        isLiveIconTrue = ContextCompat.getColor(activity, R.color.is_bet_live_true);
        betStatusRed = ContextCompat.getColor(activity, R.color.bet_status_red);
        isLiveIconFalse = ContextCompat.getColor(activity, R.color.is_bet_live_false);
        // Starting as null makes every finished row show the loading text until the map is
        // delivered.
        finishedGameMatchScoreMap = null;
        // All match display IDs are collected in list order and requested in one network call, so
        // one response can fill every row.
        List<String> eventsDisplayIDsList = getEventsMatchDisplayIDsList(mEventsList);
        getEventsMatchScores(eventsDisplayIDsList);
    }

    private List<String> getEventsMatchDisplayIDsList(List<BetEvents> list) {
        List<String> result = new ArrayList<>();
        for (BetEvents event : list) {
            result.add(event.getMatchDisplayID());
        }
        Log.d("Art", result.toString());
        return result;
    }

    private void getEventsMatchScores(List<String> eventsDisplayIDsList) {
        NetworkController.getNetworkController().getEventsMatchScores(eventsDisplayIDsList);
    }

    public void setListScrollListener(ListScrollListener mListScrollListener) {
        this.listScrollListener = mListScrollListener;
    }

    public void resetGameInfo() {
        gameInfoChecker.clear();
    }

    public void setFinishedGameMatchScoreMap(Map<Integer, String> finishedGameMatchOutcomeMap) {
        this.finishedGameMatchScoreMap = finishedGameMatchOutcomeMap;
        // runOnUiThread lets the map be delivered from any thread while the list redraw itself
        // runs on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        // Count and items are read from the list passed in, which is the same list handed to the
        // ArrayAdapter constructor.
        return eventsList.size();
    }

    @Override
    public BetEvents getItem(int position) {
        return eventsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView gets a fresh row and its ViewHolder is cached in the tag; a recycled
        // view reuses that holder, so everything below must be set on every path or the row keeps
        // the previous item's content.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bet_events_list_item_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is reattached on every bind so that it acts on the holder of the row
        // currently shown in this view.
        holder.gameFinishStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling here updates gameInfoChecker, so the next bind of this row applies the
                // same state again.
                if (!gameInfoChecker.contains(String.valueOf(position))) {
                    expandGameInfoView(holder.arrowExpandIcon, holder.gameScoreLayout, holder.gameResultLayout);
                    gameInfoChecker.add(String.valueOf(position));
                    isOpened = true;
                } else {
                    collapseGameInfoView(holder.arrowExpandIcon, holder.gameScoreLayout, holder.gameResultLayout);
                    gameInfoChecker.remove(String.valueOf(position));
                    isOpened = false;
                }
            }
        });

        IconsUtils.setIcon(holder.arrowExpandIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        bgShape = (GradientDrawable) holder.evIsLiveImage.getBackground().mutate();
        currentEvent = eventsList.get(position);
        if (currentEvent != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The outcome text is parsed as an integer, where 0 means not finished and any other
            // value finished; a non-numeric value throws NumberFormatException.
            int outcome = Integer.valueOf(currentEvent.getOutcome());
            if (outcome == 0) {
                holder.gameFinishStatusTv.setText("");
                // For an unfinished game, the score section appears only when match info exists,
                // and the result always reads "not available".
                if (currentEvent.getMatchInfo() != null) {
                    holder.gameScoreLayout.setVisibility(View.VISIBLE);
                    holder.gameScoreValueTv.setText(currentEvent.getMatchInfo());
                } else {
                    holder.gameScoreLayout.setVisibility(View.GONE);
                }
                holder.gameResultValueTv.setText(activity.getString(R.string.not_available));
            } else {
                holder.gameFinishStatusTv.setText(activity.getString(R.string.game_finished));
                holder.gameScoreValueTv.setText(currentEvent.getMatchInfo());
                // For a finished game, the result stays the loading text until the map arrives,
                // and also when the map has no entry for this match.
                if (finishedGameMatchScoreMap == null) {
                    holder.gameResultValueTv.setText(activity.getString(R.string.loading_3));
                } else {
                    // The display ID string is parsed to int because the map is keyed by Integer;
                    // a lookup with the raw string would never match.
                    int matchDisplayID = Integer.valueOf(currentEvent.getMatchDisplayID());
                    if (finishedGameMatchScoreMap.containsKey(matchDisplayID)) {
                        holder.gameResultValueTv.setText(finishedGameMatchScoreMap.get(matchDisplayID));
                    } else {
                        holder.gameResultValueTv.setText(activity.getString(R.string.loading_3));
                    }
                }
            }
            // This runs after the outcome branch, so its visibility overrides the one chosen
            // above; for example, an unfinished row with match info whose position is not in the
            // set still ends up collapsed.
            if (gameInfoChecker.contains(String.valueOf(position))) {
                expandGameInfoView(holder.arrowExpandIcon, holder.gameScoreLayout, holder.gameResultLayout);
            } else {
                collapseGameInfoView(holder.arrowExpandIcon, holder.gameScoreLayout, holder.gameResultLayout);
            }
            getEventOutcome(currentEvent.getEventOutcome(), holder);
            holder.team1Name.setText(currentEvent.getTeam1());
            holder.team2Name.setText(currentEvent.getTeam2());
            holder.evCompetitionName.setText(currentEvent.getCompetitionName());
            holder.evDateAndTime.setText(currentEvent.getDateFull());
            holder.evMarketName.setText(currentEvent.getMarketName());
            AppConfig.MainConfig mainConfig = DataController.getInstance().getAppConfig().getMain();
            // The basis is appended in parentheses unless it is null, empty or "0", or the config
            // reports a Spring server; for example an event "Total" with basis "2.5" shows "Total
            // (2.5) ".
            if (currentEvent.getBasis() == null || currentEvent.getBasis().equals("") || currentEvent.getBasis().equals("0") || mainConfig.isServerSpring()) {
                holder.evNameValue.setText(currentEvent.getEventName());
            } else {
                holder.evNameValue.setText(currentEvent.getEventName() + " (" + currentEvent.getBasis() + ") ");
            }
            holder.evCoeficientValue.setText(currentEvent.getCoefficient());
            // The sport name is the image key, and empty_flag is used both as the placeholder and
            // as the error image.
            ImageCacher.loadImage(activity, currentEvent.getSportName(), R.drawable.empty_flag, R.drawable.empty_flag, holder.gameTypeLogoImage, DataController.getInstance().getNetworkConstants());
            // The live dot colour is applied to this row's icon background drawable, so each bind
            // must set one of the two colours.
            if (currentEvent.isLiveBool()) {
                bgShape.setColor(isLiveIconTrue);
            } else {
                bgShape.setColor(isLiveIconFalse);
            }
        }
        return convertView;
    }

    /**
     * Only WON and LOST set a text colour, using the live colour and the red status colour; the
     * other outcomes keep the row's original text colour and change only the icon glyph.
     */
    public void getEventOutcome(BetOutcome mOutcome, ViewHolder holder) {
        holder.evOutcomeImage.setTextColor(holder.outcomeDefaultColors);
        switch (mOutcome) {
            case WON:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_good, IconsTypeEnum.icon_iconset_good);
                holder.evOutcomeImage.setTextColor(isLiveIconTrue);
                break;
            case LOST:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_bad, IconsTypeEnum.icon_iconset_bad);
                holder.evOutcomeImage.setTextColor(betStatusRed);
                break;
            case RETURNED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_round_back, IconsTypeEnum.icon_iconset_round_back);
                break;
            case UNSETTLED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_time_new, IconsTypeEnum.icon_time_new);
                break;
            case CASHED_OUT:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_cashout, IconsTypeEnum.icon_iconset_cashout);
                break;
        }
    }

    /**
     * A rotation of 180 degrees flips the arrow to show the open state, and collapsing turns it
     * back to 0.
     */
    private void expandGameInfoView(TextView arrowExpandIcon, RelativeLayout gameScoreLayout, RelativeLayout gameResultLayout) {
        arrowExpandIcon.setRotation(ROTATED_POSITION);
        gameScoreLayout.setVisibility(View.VISIBLE);
        gameResultLayout.setVisibility(View.VISIBLE);
    }

    private void collapseGameInfoView(TextView arrowExpandIcon, RelativeLayout gameScoreLayout, RelativeLayout gameResultLayout) {
        arrowExpandIcon.setRotation(INITIAL_POSITION);
        gameScoreLayout.setVisibility(View.GONE);
        gameResultLayout.setVisibility(View.GONE);
    }

    /**
     * The views are looked up once per inflated row and reused on every later bind of that view.
     */
    class ViewHolder {
        TextView team1Name, team2Name, evOutcomeImage, evIsLiveImage, evCompetitionName, marketCount, evDateAndTime, evMarketName, evNameValue, evCoeficientValue, gameScoreValueTv, gameResultValueTv, gameFinishStatusTv, arrowExpandIcon;
        ImageView gameTypeLogoImage, compFlagImage;
        LinearLayout event_third_row;
        RelativeLayout gameFinishStatusLayout, gameScoreLayout, gameResultLayout;
        ColorStateList outcomeDefaultColors;

        public ViewHolder(View view) {
            team1Name = view.findViewById(R.id.ev_team1_name);
            team2Name = view.findViewById(R.id.ev_team2_name);
            gameTypeLogoImage = view.findViewById(R.id.ev_game_type_logo_image);
            compFlagImage = view.findViewById(R.id.ev_comp_flag_image);
            evOutcomeImage = view.findViewById(R.id.ev_outcome_icon);
            outcomeDefaultColors = evOutcomeImage.getTextColors();
            evIsLiveImage = view.findViewById(R.id.ev_is_live_icon);
            evCompetitionName = view.findViewById(R.id.ev_competition_name);
            marketCount = view.findViewById(R.id.ev_market_count);
            evDateAndTime = view.findViewById(R.id.ev_date_and_time);
            evMarketName = view.findViewById(R.id.ev_market_name);
            evNameValue = view.findViewById(R.id.ev_name_value);
            evCoeficientValue = view.findViewById(R.id.ev_coeficient_value);
            gameFinishStatusLayout = view.findViewById(R.id.game_finish_status_layout);
            gameScoreLayout = view.findViewById(R.id.game_score_layout);
            gameResultLayout = view.findViewById(R.id.game_result_layout);
            gameScoreValueTv = view.findViewById(R.id.game_score_value_tv);
            gameResultValueTv = view.findViewById(R.id.game_result_value_tv);
            gameFinishStatusTv = view.findViewById(R.id.game_finish_status_tv);
            arrowExpandIcon = view.findViewById(R.id.arrow_expand_text_iew);
            event_third_row = view.findViewById(R.id.event_third_row);
        }
    }
}
