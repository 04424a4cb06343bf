/*
 * Shows the prematch game list as an expandable, swipeable list. Each group is a competition and
 * each child is one of its games, read from competitionList. initInfo fills that list from the
 * first sport of the prematch data in DataController, and drawGameList then rebinds on the UI
 * thread and expands the groups the user has not collapsed. Each game row shows its teams, time,
 * extra market count and up to three odds cells built from its first market; tapping a cell adds
 * or removes that event in the bet slip. Swipe menus toggle favorites, and their icon color relies
 * on currentGameId and currentHolder as last written by the adapter's getChildType and
 * getChildViewAndReUsable.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetOddsType;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the empty-view toggler: the adapter's getGroupCount calls onShowEmptyView on every
 * count query.
 */
public class GameListTypeFragment extends BaseAsianTypeListFragment implements IEmptyViewToggler {
    /**
     * Market types offered by the odds spinner, indexed by spinner position. onItemSelected reads
     * betOddsTypes[position], and the first row calls setSelection with BetOddsType.getPosition(),
     * so this order has to match both the spinner entries and those positions.
     */
    private final BetOddsType[] betOddsTypes = {BetOddsType.MATCH_RESULT_DEFAULT, BetOddsType.MATCH_RESULT, BetOddsType.DOUBLE_CHANCE, BetOddsType.TOTAL_GAMES, BetOddsType.HANDICAP, BetOddsType.ASIAN_HANDICAP, BetOddsType.BOTH_TEAMS_TO_SCORE, BetOddsType.FIRST_HALF_RESULT, BetOddsType.FIRST_HALF_DOUBLE_CHANCE, BetOddsType.FIRST_HALF_TOTAL_GAMES, BetOddsType.FIRST_HALF_HANDICAP, BetOddsType.SECOND_HALF_TOTAL_GAMES};
    private Context context;
    private SwipeMenuExpandableListView mListView;
    private DataController mDataController;
    private Adapter mAdapter;
    /**
     * Ids of the competitions the user collapsed. expandAllGroups expands every group whose id is
     * absent, and the group header click adds or removes ids; the set is taken from DataController
     * in onCreate and again in onResume.
     */
    private HashSet<String> mCollapsedGroupIdSet;
    private View mEmptyView;
    private FloatingActionButton mFloatingButton;
    private List<Competition> competitionList;
    /**
     * Builds the swipe menu for each row; its child path reads currentGameId and currentHolder, so
     * it depends on values the adapter set while binding.
     */
    private SwipeMenuExpandableCreator mMenuCreator;
    /**
     * Static, so every instance of this fragment shares the selected game ids; onCreate replaces
     * it with DataController's set, selectFromGameList sends it and clearCheckboxSet empties it.
     */
    private static HashSet<String> mChildChecker;
    /**
     * Static companion to mChildChecker for selected groups, taken from DataController and cleared
     * together with it.
     */
    private static HashMap<Integer, Integer> mGroupChecker;
    /**
     * Key of the last menu stored in swipeMenuMap; it restarts at 0 whenever the map is empty, so
     * menus are numbered 0, 1, 2 and on in creation order.
     */
    private int viewHolderCounter;
    /**
     * Swipe menus by creation number, filled in createChild and cleared in onViewCreated so that a
     * new list view starts numbering at 0.
     */
    private HashMap<Integer, SwipeMenu> swipeMenuMap;
    /**
     * Cached icon color for a favorite game's menu, the same resource the menu click listener uses
     * for favorites; COLOR_WHITE is the non-favorite color.
     */
    private int COLOR_YELLOW;
    private int COLOR_WHITE;
    /**
     * Checkbox views keyed by the adapter's child id, which is the game id as a long; in
     * multi-selection mode a row tap is forwarded to performClick on the matching view.
     */
    private HashMap<Long, View> mCheckboxMap;

    /**
     * Static and read from DataController in onCreate; when true, row taps toggle selection
     * instead of opening the game.
     */
    private static boolean mIsMultiSelectionModeOn;

    /**
     * Holder of the row being bound. It is set by getChildViewAndReUsable and read by the drawing
     * helpers and by the menu creator, which stores the new menu into it.
     */
    private Adapter.ChildViewHolder currentHolder;


    private BetSlipController betSlipController;
    private SportsbookController sportsbookController;


    /**
     * Builds the state that outlives the view: colors, controller singletons, the shared selection
     * sets, the collapsed-id set, the adapter and the swipe menu creator. Because the instance is
     * retained, a configuration change does not call this again, while onViewCreated runs for each
     * new view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);//keep this fragment instance across configuration changes
        context = getContext();
        COLOR_YELLOW = ContextCompat.getColor(context, R.color.list_item_cold_text_color);
        COLOR_WHITE = ContextCompat.getColor(context, R.color.holo_white_light);
        mDataController = DataController.getInstance();
        sportsbookController = SportsbookController.getInstance();

        // The selection sets and the mode flag are static fields, so this assignment also changes
        // what any other instance of the fragment sees.
        mChildChecker = mDataController.getSelectedGameListSet();
        mGroupChecker = mDataController.getSelectedGroupGameListSet();
        mIsMultiSelectionModeOn = mDataController.isGameListMultiSelectable();

        mCollapsedGroupIdSet = mDataController.getGamelistCollapsedGroupsIdSet();

        competitionList = new ArrayList<>();
        swipeMenuMap = new HashMap<>();
        mCheckboxMap = new HashMap<>();
        // Replaced by a fresh adapter in onViewCreated, which is the one bound to the list.
        mAdapter = new Adapter(getActivity());
        // Every menu item built here is 90dp wide and shows the feature icon glyph at title size
        // 25; the three builders differ only in the icon color.
        mMenuCreator = new SwipeMenuExpandableCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void createChild(SwipeMenu menu) {


                // currentGameId is written by the adapter's getChildType, so this favorite check
                // refers to whichever game was last typed there.
                if(mDataController.isFavorite(currentGameId)){
                    createMenuForFavorite(menu);
                }
                else
                createMenuNotFavorite(menu);
                // Attaches the menu to the row holder so drawGameDetails can recolor it when the
                // row is recycled.
                currentHolder.menu = menu;
                // Example: on an empty map the first menu gets key 0 and the next three get 1, 2
                // and 3, which leaves viewHolderCounter at 3.
                if (swipeMenuMap.size() == 0) {
                    viewHolderCounter = 0;
                } else {
                    viewHolderCounter++;
                }
                swipeMenuMap.put(viewHolderCounter, menu);
            }


            // Favorite variant: the icon starts in the cold-text color, the same value as
            // COLOR_YELLOW.
            private void createMenuForFavorite(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
                openItem.setTitleSize(25);
                openItem.setWidth(UtilsDevice.dp2px(context, 90));
                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(context, R.color.list_item_cold_text_color));
                menu.addMenuItem(openItem);

            }

            // Non-favorite variant: the icon starts white, the same value as COLOR_WHITE.
            private void createMenuNotFavorite(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
                openItem.setTitleSize(25);
                openItem.setWidth(UtilsDevice.dp2px(context, 90));
                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(context, R.color.holo_white_light));
                menu.addMenuItem(openItem);

            }

            // Group variant, with the icon in the lose_negative color.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem favoriteItem = new SwipeMenuItem(context);
                favoriteItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
                favoriteItem.setTitleSize(25);
                favoriteItem.setWidth(UtilsDevice.dp2px(context, 90));
                favoriteItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                favoriteItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                favoriteItem.setTitleColor(ContextCompat.getColor(context, R.color.lose_negative));
                menu.addMenuItem(favoriteItem);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.type_gamelist_layout, container, false);
    }

    /**
     * Called from the adapter's getGroupCount, so mEmptyView has to be set in onViewCreated before
     * the list asks the adapter for its count.
     */
    @Override
    public void onShowEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires the new view: the empty view starts hidden, then the floating button, the menu and
     * child listeners, the footer and a fresh adapter are set up. The swipe menu map is cleared
     * before the adapter is bound, so menu numbering restarts for this list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (SwipeMenuExpandableListView) view.findViewById(R.id.expan_lv);

        mEmptyView = view.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events));
        mEmptyView.setVisibility(View.GONE);
        mFloatingButton = (FloatingActionButton) view.findViewById(R.id.floating_button_gamelist_layout);
        mFloatingButton.setLineMorphingState(1, true);
        mFloatingButton.setOnClickListener(mOnClickListener);

        mListView.setOnMenuItemClickListener(mOnMenuItemClickListenerForExpandable);
        mListView.setOnChildClickListener(mOnChildClickListener);
        mListView.setMenuCreator(mMenuCreator);
        // The footer is added as not selectable, so it does not act as a list item.
        mListView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        // Context is read again because a retained fragment may now be attached to a different one
        // than in onCreate.
        context = getContext();
        swipeMenuMap.clear();
        mAdapter = new Adapter(getActivity());
        mListView.setAdapter(mAdapter);

        // Fetched here because the odds cells query and change the bet slip while rows are drawn
        // and clicked.
        betSlipController = BetSlipController.getBetSlip();
    }

    @Override
    public void onStart() {
        // In multi-selection mode the floating button is made fully opaque when the fragment
        // starts.
        super.onStart();
        if (mIsMultiSelectionModeOn)
            mFloatingButton.setAlpha(1.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again so that group expand and collapse records go into the set DataController
        // holds now.
        mCollapsedGroupIdSet = DataController.getInstance().getGamelistCollapsedGroupsIdSet();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Handles taps on a game row's swipe menu. Its single item, index 0, toggles the game as a
     * favorite in DataController and recolors the icon at once: cold-text color when it becomes a
     * favorite, white when it stops being one. The competition is attached to the game before the
     * change.
     */
    private final SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable mOnMenuItemClickListenerForExpandable = new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {
        @Override
        public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {

            switch (index) {
                case 0:
                    Game currentGame = competitionList.get(groupPosition).getGame().get(childPosition);
                    currentGame.setCompetition(competitionList.get(groupPosition));
                    if (mDataController.isFavorite(currentGame.getId())) {
                        menu.getTitleTextView(0).setTextColor(ContextCompat.getColor(context, R.color.holo_white_light));
                        mDataController.removeFavoriteGameId(currentGame.getId());
                    } else {
                        menu.getTitleTextView(0).setTextColor(ContextCompat.getColor(context, R.color.list_item_cold_text_color));
                        DataController.getInstance().addFavoriteGameId(currentGame.getId());

                    }
                    break;
            }
            // false : close the menu; true : not close the menu

            return false;
        }
    };

    /**
     * Sends a copy of the selected game ids to SportsbookController. It returns false without
     * sending anything when no game is selected, and the floating button uses the result to decide
     * whether to fade out.
     */
    public boolean selectFromGameList() {
        if (!mChildChecker.isEmpty()) {
            sportsbookController.selectFromGameList(new ArrayList<>(mChildChecker));

            return true;
        }
        return false;
    }

    /**
     * Returns true, which marks every child click as handled; row taps act through the container
     * and teams listeners set while binding.
     */
    private final ExpandableListView.OnChildClickListener mOnChildClickListener = (parent, v, groupPosition, childPosition, id) -> {
        return true;
    };
    /**
     * Id of the game whose type getChildType computed last, read by the menu creator and by
     * drawGameDetails; it starts as "0".
     */
    private String currentGameId="0";
    private boolean isMarketEmpty = false;

    /**
     * Maps competitionList onto the list: each competition is a group and each of its games a
     * child. Binding writes the fragment's currentHolder and currentGameId, which later steps
     * read, so these methods share state instead of passing it as arguments.
     */
    class Adapter extends BaseSwipeMenuExpandableListAdapter {
        private int groupPosition;
        private int childPosition;

        private LayoutInflater mInflater;


        /**
         * Every row is inflated with the system inflater of the context given here.
         */
        public Adapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public Competition getGroup(int groupPosition) {
            return competitionList.get(groupPosition);
        }

        /**
         * The group position doubles as the group id, and hasStableIds returns false to match.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            // Every count query also shows or hides the empty view: with 0 competitions it
            // appears, and otherwise it is hidden.
            onShowEmptyView(competitionList.size() == 0);
            return competitionList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return competitionList.get(groupPosition).getGame().size();
        }

        @Override
        public Game getChild(int groupPosition, int childPosition) {
            return competitionList.get(groupPosition).getGame().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Game ids are strings parsed as longs, so an id that is not a number makes
            // Long.valueOf throw NumberFormatException. This id is also the key into mCheckboxMap.
            return Long.valueOf(getChild(groupPosition, childPosition).getId());
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates or reuses a competition row, shows its name and the arrow for its expanded
         * state, and returns the view with reusable true only when a convertView was supplied.
         */
        @Override
        public ContentViewWrapper getGroupViewAndReUsable(final int groupPosition, boolean isExpanded,
                                                          View convertView, ViewGroup parent) {
            boolean reusable = false;
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.type_gamelist_group_item, parent, false);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                reusable = true;
                holder = (GroupViewHolder) convertView.getTag();
            }
            Competition competition = competitionList.get(groupPosition);
            holder.title.setText(competition.getName());

            // The listener is set again on each bind so that it holds the current groupPosition.
            // It toggles the group and records the change in mCollapsedGroupIdSet, which
            // expandAllGroups checks on the next redraw.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListView.isGroupExpanded(groupPosition)) {
                        mListView.collapseGroup(groupPosition);
                        mCollapsedGroupIdSet.add(getGroup(groupPosition).getId());
                    } else {
                        mListView.expandGroup(groupPosition);
                        mCollapsedGroupIdSet.remove(getGroup(groupPosition).getId());
                    }
                }
            });

            // The arrow icon follows the list's expanded state at the moment the row is bound.
            if (mListView.isGroupExpanded(groupPosition)) {
                IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
            } else {
                IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
            }

            return new ContentViewWrapper(convertView, reusable);
        }

        /**
         * Looks up a game row's views once and is kept as the row's tag. It is the click listener
         * of the three odds cells and owns the market type spinner.
         */
        public class ChildViewHolder implements View.OnClickListener {
            TextView team1Name, team2Name, marketCounter, tournamentTitle, timeInfo, betOddP1, betOddX, betOddP2, betOddHeader1, betOddHeaderX, betOddHeader2;
            TextView betOddP1Base, betOddXBase, betOddP2Base;
            /**
             * Swipe menu given to this row by the menu creator.
             */
            SwipeMenu menu;
            ImageView tournamentImage, sport, betOddImageP1, betOddImageX, betOddImageP2, forward;
            RelativeLayout betOddLayoutP1, betOddLayoutX, betOddLayoutP2, teamsLayout, gamelistChildContainer, betOddsHeader;
            LinearLayout betOddsLayout, betOddsHeaderLayout, betOddHeaderLineLayout1, betOddHeaderLineLayout2, betOddHeaderLineLayoutx;
            Spinner betOdsSpinner;

            View iconLiveOrPrematch;


            public ChildViewHolder(View view) {
                team1Name = (TextView) view.findViewById(R.id.team1_name);
                team2Name = (TextView) view.findViewById(R.id.team2_name);

                marketCounter = (TextView) view.findViewById(R.id.market_counter);

                tournamentTitle = (TextView) view.findViewById(R.id.tournament_title);
                timeInfo = (TextView) view.findViewById(R.id.time_info);
                iconLiveOrPrematch = view.findViewById(R.id.icon_live_or_prematch);
                forward = (ImageView) view.findViewById(R.id.im_forward);

                betOddP1 = (TextView) view.findViewById(R.id.bet_odd_p1);
                betOddX = (TextView) view.findViewById(R.id.bet_odd_x);
                betOddP2 = (TextView) view.findViewById(R.id.bet_odd_p2);
                betOddP1Base = (TextView) view.findViewById(R.id.bet_odd_p1_base);
                betOddXBase = (TextView) view.findViewById(R.id.bet_odd_x_base);
                betOddP2Base = (TextView) view.findViewById(R.id.bet_odd_p2_base);

                betOddImageP1 = (ImageView) view.findViewById(R.id.bet_odd_block_p1);
                betOddImageX = (ImageView) view.findViewById(R.id.bet_odd_block_x);
                betOddImageP2 = (ImageView) view.findViewById(R.id.bet_odd_block_p2);

                betOddLayoutP1 = (RelativeLayout) view.findViewById(R.id.bet_odd_p1_frame_layout);
                betOddLayoutX = (RelativeLayout) view.findViewById(R.id.bet_odd_x_frame_layout);
                betOddLayoutP2 = (RelativeLayout) view.findViewById(R.id.bet_odd_p2_frame_layout);

                teamsLayout = (RelativeLayout) view.findViewById(R.id.teams_layout);

                betOddsHeader = (RelativeLayout) view.findViewById(R.id.bet_odd_header);
                betOddHeader1 = (TextView) view.findViewById(R.id.header_bet_odd_1);
                betOddHeaderX = (TextView) view.findViewById(R.id.header_bet_odd_x);
                betOddHeader2 = (TextView) view.findViewById(R.id.header_bet_odd_2);
                betOddHeaderLineLayout1 = (LinearLayout) view.findViewById(R.id.divider_vertical_header_1);
                betOddHeaderLineLayoutx = (LinearLayout) view.findViewById(R.id.divider_vertical_header_x);
                betOddHeaderLineLayout2 = (LinearLayout) view.findViewById(R.id.divider_vertical_header_p2);

                betOddsLayout = (LinearLayout) view.findViewById(R.id.bet_odds_layout);
                betOddsHeaderLayout = (LinearLayout) view.findViewById(R.id.bet_odds_header_layout);

                tournamentTitle = (TextView) view.findViewById(R.id.tournament_title);
                tournamentImage = (ImageView) view.findViewById(R.id.icon_tournament_type);
                sport = (ImageView) view.findViewById(R.id.icon_sport_type);
                gamelistChildContainer = (RelativeLayout) view.findViewById(R.id.gamelist_child_container);
                betOdsSpinner = (Spinner) view.findViewById(R.id.bet_odds_filter_spinner);

                // use reflection to limit the height of the spinner's dropdown popup
                try {
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);
                    ListPopupWindow listPopupWindow = (ListPopupWindow) popup.get(betOdsSpinner);
                    // The height is 500 pixels; if the field is missing or holds something other
                    // than a ListPopupWindow, the caught error leaves the popup at its default
                    // height.
                    listPopupWindow.setHeight(500);
                } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                }


                // All three cells share this holder as their listener; onClick tells them apart by
                // view id and takes the event from the cell's tag.
                betOddLayoutP1.setOnClickListener(this);
                betOddLayoutP2.setOnClickListener(this);
                betOddLayoutX.setOnClickListener(this);

                betOdsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the chosen type in DataController.betOddsTypes, which
                        // drawGameData checks for MATCH_RESULT, then asks the network controller
                        // for the prematch games again with false. The parent's first child is
                        // treated as a TextView so the shown selection can be recolored.
                        DataController.betOddsTypes = betOddsTypes[position];
                        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.bet_ods_spinner_selectable_item_color));
                        NetworkController.getNetworkController().getPreMatchGames(false);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onClick(View v) {
                // The tag is the EventChildHelper that drawGameData set for the cell's current
                // event.
                EventChildHelper holder = (EventChildHelper) v.getTag();
                if (v.getId() == R.id.bet_odd_p1_frame_layout) {
                    setBetEvent(holder, betOddP1, betOddLayoutP1);
                } else if (v.getId() == R.id.bet_odd_p2_frame_layout) {
                    setBetEvent(holder, betOddP2, betOddLayoutP2);
                } else if (v.getId() == R.id.bet_odd_x_frame_layout) {
                    setBetEvent(holder, betOddX, betOddLayoutX);
                }
            }

        }

        ;

        /**
         * Views of a competition row, kept in the row's tag.
         */
        public class GroupViewHolder {
            TextView title;
            View container;
            TextView indicator;

            public GroupViewHolder(View view) {
                title = (TextView) view.findViewById(R.id.title_gamelist_group_item);
                container = view.findViewById(R.id.gamelist_group_container);
                indicator = (TextView) view.findViewById(R.id.gamelist_arrow_up_or_down);
            }
        }

        /**
         * Binds a game row. A new row gets a holder in its tag and a recycled row already has one,
         * so the tag is read afterwards in both cases and kept in currentHolder. drawGameData,
         * drawOnlyFirstHeader and drawGameDetails draw into currentHolder instead of taking the
         * holder as a parameter.
         */
        @Override
        public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition,
                                                          boolean isLastChild, View convertView, ViewGroup parent) {

            final boolean reusable;
            ChildViewHolder holder = null;
            Competition competition = competitionList.get(groupPosition);
            final Game game = competition.getGame().get(childPosition);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.type_gamelist_child_item_new, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
                reusable = false;
                isHolderHeader=false;
            } else {
                reusable = true;
            }
            currentHolder = (ChildViewHolder) convertView.getTag();

            // With markets, the events of the first market are drawn and the container click is
            // removed. Without markets, the odds, the header and the spinner are hidden, and a tap
            // on the container opens the game, or toggles its checkbox in multi-selection mode.
            if (game.getMarket() != null && game.getMarket().size() > 0) {
                currentHolder.betOddHeader1.setVisibility(View.GONE);
                currentHolder.betOddHeader2.setVisibility(View.GONE);
                currentHolder.betOddHeaderX.setVisibility(View.GONE);
                currentHolder.gamelistChildContainer.setOnClickListener(null);
                drawGameData(game.getMarket().get(0).getEvent());
            } else {
                // The listener holds the positions from this bind and looks the game up again at
                // click time, so it acts on whatever competitionList holds at that moment.
                currentHolder.gamelistChildContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIsMultiSelectionModeOn)
                            (mCheckboxMap.get(mAdapter.getChildId(groupPosition, childPosition))).performClick();
                        else{
                            DataController.getInstance().setCurrentGame(competitionList.get(groupPosition).getGame().get(childPosition));
                            sportsbookController.selectFromQuickBetView(competitionList.get(groupPosition).getGame().get(childPosition).getId());
                        }
                    }
                });
                currentHolder.betOddsHeader.setVisibility(View.GONE);
                currentHolder.betOddsLayout.setVisibility(View.GONE);
                currentHolder.betOdsSpinner.setVisibility(View.GONE);
            }

            // Only the first row of a group syncs its spinner to the global market type, using
            // BetOddsType.getPosition as the index into betOddsTypes.
            if (childPosition == 0)
                currentHolder.betOdsSpinner.setSelection(DataController.betOddsTypes.getPosition());

            // On every row the teams area behaves like the container of a row without markets.
            currentHolder.teamsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsMultiSelectionModeOn) {
                        (mCheckboxMap.get(mAdapter.getChildId(groupPosition, childPosition))).performClick();
                    } else {
                        DataController.getInstance().setCurrentGame(competitionList.get(groupPosition).getGame().get(childPosition));
                        sportsbookController.selectFromQuickBetView(competitionList.get(groupPosition).getGame().get(childPosition).getId());
                    }
                }
            });

            // When the current language type is FAS, the forward arrow is turned 180 degrees.
            if (DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS) {
                currentHolder.forward.setRotation(180.0f);
            }

            // Example: a competition with three games shows the header and the spinner on row 0
            // only, and a competition with one game shows them on no row. This runs after the
            // market branch, so it decides their final visibility.
            if (childPosition == 0 && competition.getGame().size() > 1) {
                currentHolder.betOddsHeader.setVisibility(View.VISIBLE);
                currentHolder.betOdsSpinner.setVisibility(View.VISIBLE);
            } else {
                currentHolder.betOdsSpinner.setVisibility(View.GONE);
                currentHolder.betOddsHeader.setVisibility(View.GONE);
            }


            // Passing reusable limits the menu recolor in drawGameDetails to recycled rows.
            drawGameDetails(game, reusable);
            return new ContentViewWrapper(convertView, reusable);
        }

        /**
         * Fills in the teams, the full date and the market counter; for example, 12 markets show
         * "+12" and 0 shows an empty string.
         */
        private void drawGameDetails(Game game, boolean reusable) {
            currentHolder.team1Name.setText(game.getTeam1Name());
            currentHolder.team2Name.setText(game.getTeam2Name());
            currentHolder.timeInfo.setText(game.getFormattedDateFull());
            currentHolder.marketCounter.setText((game.getMarketsCount() > 0 ? String.format("+%d", game.getMarketsCount()) : ""));

            // For a recycled row the menu icon takes the favorite state of currentGameId, which
            // getChildType set last: COLOR_YELLOW for a favorite, COLOR_WHITE otherwise.
            if (reusable) {
                if (mDataController.isFavorite(currentGameId)) {
                    currentHolder.menu.getTitleTextView(0).setTextColor(COLOR_YELLOW);
                } else {
                    currentHolder.menu.getTitleTextView(0).setTextColor(COLOR_WHITE);
                }}


        }

        /**
         * Shows an event's base next to its price. A base of -9999 hides the base text and centers
         * the price in its cell. Any other value is shown in parentheses with a leading space, so
         * 2.5 becomes " (2.5)", and the price is placed below it.
         */
        private void setOddBase(float base, TextView baseTextView, TextView betOddEventTextView) {
            RelativeLayout.LayoutParams betValuesLayoutParams = (RelativeLayout.LayoutParams) betOddEventTextView.getLayoutParams();
            if (base != -9999) {
                baseTextView.setVisibility(View.VISIBLE);
                baseTextView.setText(String.format(" %s", "(" + base + ")"));
                betValuesLayoutParams.addRule(RelativeLayout.BELOW, baseTextView.getId());
            } else {
                baseTextView.setVisibility(View.GONE);
                // -1 is RelativeLayout.TRUE, the value addRule expects for a rule that has no
                // anchor view.
                betValuesLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            }
            betOddEventTextView.setLayoutParams(betValuesLayoutParams);
        }

        /**
         * Draws one market's events into the three odds cells of currentHolder. getDrawBetOdds
         * maps each event's type1 to a column, and a "1", "x" or "2" event fills that cell with
         * its price, base, selection color and an EventChildHelper tag for clicks. Any other type
         * shows a placeholder image instead of a price. Column headers take the event's getType
         * text and are written to firstHolder.
         */
        private void drawGameData(List<Event> events) {
            // Headers and cells are hidden first, so on a recycled row any cell with no event in
            // this market stays hidden.
            drawOnlyFirstHeader();
            for (int i = 0; i < events.size(); i++) {
                String type = getDrawBetOdds(events.get(i).getType1());
                // Example: with events W1, X and W2 the three cells fill left, middle and right.
                // With Over and Under, Under fills the left column and Over the right one, and the
                // middle cell stays hidden.
                if (type.equals("1")) {
                    if (currentHolder.betOddsLayout.getVisibility() == View.GONE)
                        currentHolder.betOddsLayout.setVisibility(View.VISIBLE);
                    if (currentHolder.betOddHeader1.getVisibility() == View.GONE) {
                        firstHolder.betOddHeader1.setVisibility(View.VISIBLE);
                        firstHolder.betOddHeader1.setText(events.get(i).getType());
                        firstHolder.betOddHeaderLineLayout1.setVisibility(View.VISIBLE);
                    }

                    currentHolder.betOddLayoutP1.setVisibility(View.VISIBLE);
                    currentHolder.betOddImageP1.setVisibility(View.GONE);
                    currentHolder.betOddLayoutP1.setTag(new EventChildHelper(events.get(i)));

                    currentHolder.betOddP1.setText(events.get(i).getEventPriceString());
                    currentHolder.betOddP1.setVisibility(View.VISIBLE);
                    setOddBase(events.get(i).getBase(), currentHolder.betOddP1Base, currentHolder.betOddP1);
                    configureSelection(betSlipController.isBetExist(events.get(i).getId()), currentHolder.betOddLayoutP1, currentHolder.betOddP1);
                } else if (type.equals("2")) {
                    if (currentHolder.betOddHeader2.getVisibility() == View.GONE) {
                        firstHolder.betOddHeader2.setVisibility(View.VISIBLE);
                        firstHolder.betOddHeader2.setText(events.get(i).getType());
                        firstHolder.betOddHeaderLineLayout2.setVisibility(View.VISIBLE);
                    }
                    currentHolder.betOddLayoutP2.setVisibility(View.VISIBLE);
                    currentHolder.betOddImageP2.setVisibility(View.GONE);
                    currentHolder.betOddLayoutP2.setTag(new EventChildHelper(events.get(i)));

                    currentHolder.betOddP2.setText(events.get(i).getEventPriceString());
                    currentHolder.betOddP2.setVisibility(View.VISIBLE);
                    setOddBase(events.get(i).getBase(), currentHolder.betOddP2Base, currentHolder.betOddP2);
                    configureSelection(betSlipController.isBetExist(events.get(i).getId()), currentHolder.betOddLayoutP2, currentHolder.betOddP2);

                } else if (type.equals("x") && DataController.betOddsTypes != BetOddsType.MATCH_RESULT) {
                    if (currentHolder.betOddHeaderX.getVisibility() == View.GONE) {
                        firstHolder.betOddHeaderX.setText(events.get(i).getType());
                        firstHolder.betOddHeaderX.setVisibility(View.VISIBLE);
                        firstHolder.betOddHeaderLineLayoutx.setVisibility(View.VISIBLE);
                    }
                    currentHolder.betOddLayoutX.setVisibility(View.VISIBLE);
                    currentHolder.betOddImageX.setVisibility(View.GONE);
                    currentHolder.betOddLayoutX.setTag(new EventChildHelper(events.get(i)));
                    currentHolder.betOddX.setText(events.get(i).getEventPriceString());
                    currentHolder.betOddX.setVisibility(View.VISIBLE);
                    setOddBase(events.get(i).getBase(), currentHolder.betOddXBase, currentHolder.betOddX);
                    configureSelection(betSlipController.isBetExist(events.get(i).getId()), currentHolder.betOddLayoutX, currentHolder.betOddX);

                } else {
                    // Reached for an unmapped type or an X event under MATCH_RESULT. The X price
                    // is hidden, and the P1 and P2 prices are hidden only outside MATCH_RESULT. A
                    // block image then appears in the first column whose header shows on
                    // firstHolder, checked in the order 1, 2, X.
                    currentHolder.betOddX.setVisibility(View.GONE);
                    if (DataController.betOddsTypes != BetOddsType.MATCH_RESULT) {
                        currentHolder.betOddP1.setVisibility(View.GONE);
                        currentHolder.betOddP2.setVisibility(View.GONE);
                    }
                    if (firstHolder.betOddHeader1.getVisibility() == View.VISIBLE && DataController.betOddsTypes != BetOddsType.MATCH_RESULT)
                        currentHolder.betOddImageP1.setVisibility(View.VISIBLE);
                    else if (firstHolder.betOddHeader2.getVisibility() == View.VISIBLE && DataController.betOddsTypes != BetOddsType.MATCH_RESULT)
                        currentHolder.betOddImageP2.setVisibility(View.VISIBLE);
                    else if (firstHolder.betOddHeaderX.getVisibility() == View.VISIBLE && DataController.betOddsTypes != BetOddsType.MATCH_RESULT)
                        currentHolder.betOddImageX.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Row that carries the column titles; drawGameData writes the headers here, which need not
         * be the row being bound.
         */
        Adapter.ChildViewHolder firstHolder=null;
        boolean isHolderHeader=true;
        /**
         * When the adapter's childPosition field is 0, the current row becomes firstHolder and its
         * header divider lines are hidden. Then, for any row, the headers and the three odds cells
         * are hidden so that drawGameData shows only the ones it fills.
         */
        private void drawOnlyFirstHeader() {

            if (childPosition==0){
                firstHolder = currentHolder;
                currentHolder.betOddHeaderLineLayout1.setVisibility(View.GONE);
                currentHolder.betOddHeaderLineLayout2.setVisibility(View.GONE);
                currentHolder.betOddHeaderLineLayoutx.setVisibility(View.GONE);
            }



            currentHolder.betOddHeader1.setVisibility(View.GONE);
            currentHolder.betOddHeader2.setVisibility(View.GONE);
            currentHolder.betOddHeaderX.setVisibility(View.GONE);
            currentHolder.betOddLayoutP1.setVisibility(View.GONE);
            currentHolder.betOddLayoutP2.setVisibility(View.GONE);
            currentHolder.betOddLayoutX.setVisibility(View.GONE);

        }

        /**
         * Maps an outcome type to a column: "1" for left, "x" for middle, "2" for right, and an
         * empty string for any type not listed. For example, "1X" gives "1", "12" gives "x" and
         * "X2" gives "2". A switch on a null String throws NullPointerException.
         */
        private String getDrawBetOdds(String type) {
            switch (type) {
                case "P1":
                case "W1":
                case "1X":
                case "Yes":
                case "Under":
                case "Away":
                    return "1";

                case "X":
                case "12":
                case "Tie":
                    return "x";
                case "X2":
                case "P2":
                case "W2":
                case "Over":
                case "Home":
                case "No":
                    return "2";
            }
            return "";
        }

        /**
         * Colors a cell by bet slip membership: accent background with white_color_odd text when
         * the event is in the slip, background_layer_color with gold text otherwise.
         */
        private void configureSelection(boolean isThere, RelativeLayout betOddLayout, TextView betOddsTextView) {
            betOddLayout.setBackgroundResource(isThere ? R.color.accent : R.color.background_layer_color);
            betOddsTextView.setTextColor(isThere ? getResources().getColor(R.color.white_color_odd) : getResources().getColor(R.color.gold));
        }


        /**
         * Toggles the event in the bet slip, then checks membership again to color the cell, so
         * the color shows the slip's state after addBet or removeBet.
         */
        private void setBetEvent(EventChildHelper holder, TextView betOddEventTextView, RelativeLayout betOddLayout) {

            if (!betSlipController.isBetExist(holder.event.getId())) {

                betSlipController.addBet(holder.event);


            } else {
                betSlipController.removeBet(holder.event);
            }
            configureSelection(betSlipController.isBetExist(holder.event.getId()), betOddLayout, betOddEventTextView);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Carries the event drawn in an odds cell; it is set as the cell's tag and read back in
         * ChildViewHolder.onClick.
         */
        class EventChildHelper {
            public Event event;

            public EventChildHelper(Event event) {
                this.event = event;
            }
        }

        /**
         * Empties both selection sets, then rebinds every row.
         */
        public void clearCheckboxSet() {
            mChildChecker.clear();
            mGroupChecker.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getGroupType(int groupPosition) {
            return 0;
        }

        @Override
        public int getGroupTypeCount() {
            return 1;
        }


        /**
         * Splits favorites (type 1) from other games (type 0) across the two child types. As a
         * side effect it stores the game id in currentGameId, which createChild and
         * drawGameDetails read.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            Game game = competitionList.get(groupPosition).getGame().get(childPosition);
            currentGameId =game.getId();
            if (mDataController.isFavorite(currentGameId))
                return 1;
            return 0;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }


        /**
         * Only game rows get a swipe menu; competition rows do not swipe.
         */
        @Override
        public boolean isGroupSwipable(int groupPosition) {
            return false;
        }

        @Override
        public boolean isChildSwipable(int groupPosition, int childPosition) {
            return true;
        }

    }

    // show prematch gamelist
    @Override
    public void initInfo(boolean isUpdate) {
        // Does anything only when isUpdate is false. A missing prematch list returns early. With
        // sports present, competitionList becomes a new list copied from the first sport's custom
        // competition list; otherwise the games are requested from the network and the current
        // list is drawn unchanged.
        if (!isUpdate) {
            Sport sport = DataController.getInstance().getAppData().getPrematchGameList();
            if (sport==null)
                return;
            if (sport.getSports().size() > 0)
                competitionList = new ArrayList<>((sport.getSports().get(0)).getCompetitionListCustom());
            else
                NetworkController.getNetworkController().getPreMatchGames(true);
            drawGameList(isUpdate);
        }
    }

    /**
     * runOnUiThread makes the rebind and the group expansion run on the UI thread whatever thread
     * calls this. Without an activity nothing is drawn, and DataController's game list is cleared
     * when Update.PREMATCH_GAME_LIST_SUID is set.
     */
    public void drawGameList(boolean isUpdate) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    expandAllGroups(mCollapsedGroupIdSet);
                }
            });
        else
            if (Update.PREMATCH_GAME_LIST_SUID != null)
                DataController.getInstance().clearGameList();
    }

    /**
     * Expands every group whose competition id is not in the set and leaves the others as they are
     * without collapsing them. Example: with competitions A, B and C and only A in the set, B and
     * C are expanded. The getGroupCount call also updates the empty view.
     */
    private void expandAllGroups(Set groupIdSet) {
        for (int i = 0; i < mAdapter.getGroupCount(); ++i) {
            if (!groupIdSet.contains(competitionList.get(i).getId())) mListView.expandGroup(i);
        }
    }

    /**
     * For the floating button, any selected games are sent and the button fades to transparent; a
     * view with id clear_all empties the selection instead.
     */
    private final View.OnClickListener mOnClickListener = (View v) -> {
        int id = v.getId();
        if (id == R.id.floating_button_gamelist_layout) {
            if (selectFromGameList())
                mFloatingButton.setAlpha(0);
        } else if (id == R.id.clear_all) {
            mAdapter.clearCheckboxSet();
        }
    };

    /**
     * Picks a stored menu by wrapping the position around the number of menus. Example: with
     * viewHolderCounter 3, so menus 0 to 3, position 6 gives 6 % 4 = 2.
     */
    private void setFavoriteInMenu(int position, boolean isFavorite) {
        int value=position % (viewHolderCounter+1);
        if (isFavorite) {
            swipeMenuMap.get(value).getTitleTextView(0).setTextColor(COLOR_YELLOW);
        } else {
            swipeMenuMap.get(value).getTitleTextView(0).setTextColor(COLOR_WHITE);
        }

    }


    public void animateFab(boolean show) {
        // Fades the floating button in at once, or out after a 150 ms delay.
        mFloatingButton.animate().alpha(show ? 1 : 0).setStartDelay(show ? 0 : 150);
    }

    @Override
    public void setFavoriteColor(String id) {
        // Nothing happens while the fragment has no activity or before the adapter and the menu
        // map exist.
        if (swipeMenuMap != null && mAdapter != null && getActivity() != null) {
            // Rebinding the rows recolors each favorite icon from its game's favorite state.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
