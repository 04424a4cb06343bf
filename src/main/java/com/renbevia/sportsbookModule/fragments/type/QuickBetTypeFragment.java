/*
 * Shows the quick-bet list: sport regions as expandable groups, each holding games as swipeable
 * child rows with up to three odds buttons, under a header that carries the quick-bet switch and
 * stake. onCreate builds the header and the swipe-menu creator, onViewCreated wires the list
 * listeners and the Adapter, and initInfo then loads regions from DataController's app data and
 * posts the adapter refresh to the UI thread. Tapping an odds button either toggles the event in
 * BetSlipController or, when quick-bet mode is on, places a quick bet at the stored stake.
 * Favorites are toggled from a child's swipe menu, and collapsed region ids are kept in a set
 * obtained from DataController.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Market;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class QuickBetTypeFragment extends BaseAsianTypeListFragment implements QuickBetModeInterface, IEmptyViewToggler {

    /**
     * Created by the Adapter constructor, so anything that touches it, such as initInfo, must run
     * after the Adapter exists; each bound group row overwrites its region.
     */
    private Competition competition;

    private TextView mStakeAmount;
    private TextView mStakeCurrency;
    private SwitchCompat modeSwitch;

    /**
     * yellowColor marks favorite swipe-menu titles, whiteColor marks plain titles and the stake
     * when quick-bet mode is off, and greenColor marks the stake when it is on; all three are set
     * in initColors.
     */
    private int yellowColor;
    private int whiteColor;
    private int greenColor;

    /**
     * Ids of regions the user collapsed. expandAllGroups skips these, and the group click listener
     * adds or removes ids; it is read from DataController in onCreate and again in each onResume.
     */
    private java.util.HashSet<java.lang.Integer> mCollapsedGroupIdSet;
    private DataController mDataController;
    /**
     * Holder bound most recently in getChildViewAndReUsable; the menu creator's createChild stores
     * the newly built swipe menu on it.
     */
    private Adapter.ChildViewHolder holder;
    private List<SportRegion> quickBetList;
    private SportsTypes mSportsTypes;
    private Adapter mAdapter;
    private View mHeaderView;

    /**
     * Each child menu built by createChild, keyed by viewHolderCounter.
     */
    private HashMap<java.lang.Integer, com.baoyz.swipemenulistview.SwipeMenu> swipeMenuMap = new HashMap<Integer, SwipeMenu>();
    private int viewHolderCounter;
    private SwipeMenuExpandableListView mListView;
    private SwipeMenuExpandableCreator mMenuCreator;
    /**
     * Id of the game whose child type Adapter.getChildType computed last; createChild reads it to
     * choose the favorite or plain menu.
     */
    private String currentGameId;
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared DataController instance supplies the collapsed-group set, favorites, app data
        // and configuration used throughout this fragment.
        mDataController = DataController.getInstance();
        mCollapsedGroupIdSet = mDataController.getBetListCollapsedGroupsIdSet();

        // getView() is still null during onCreate because the view is created later, so the header
        // is inflated with no parent and the returned view is the header root itself;
        // onViewCreated later attaches it to the list.
        mHeaderView = View.inflate(getContext(), R.layout.header_quickbetlist, (ViewGroup) getView());
        mStakeAmount = mHeaderView.findViewById(R.id.quick_bet_stake_amount);
        mStakeCurrency = mHeaderView.findViewById(R.id.quick_bet_currency);
        modeSwitch = mHeaderView.findViewById(R.id.quickbet_switch);
        // Tapping this label opens the quick-bet dialog, which receives this fragment as its
        // QuickBetModeInterface.
        com.rey.material.widget.TextView openDialogTxtView = ((com.rey.material.widget.TextView) mHeaderView.findViewById(R.id.open_dialog_view));
        openDialogTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showQuickBetDialog(getContext(), QuickBetTypeFragment.this);
            }
        });

        // Colors and the menu creator are prepared here so both exist before onViewCreated hands
        // the creator to the list.
        initColors();
        setupMenuCreator();
    }

    private void initColors() {
        yellowColor = ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.list_item_cold_text_color);
        whiteColor = ContextCompat.getColor(getContext(), R.color.quick_bet_color_light);
        greenColor = ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.accent2);
    }

    /**
     * Builds the creator that the swipe list asks for group and child menus. Child menus get one
     * feature-icon item whose title color shows favorite state; group menus get two icon items.
     */
    private void setupMenuCreator() {
        mMenuCreator = new SwipeMenuExpandableCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void createChild(SwipeMenu menu) {

                // Decides by currentGameId, which Adapter.getChildType sets, so the menu matches
                // the game whose type was computed last.
                if (mDataController.isFavorite(currentGameId)) {
                    createMenuForFavorite(menu);
                } else {
                    createMenuNotFavorite(menu);
                }

                // Attaches the menu to the holder bound last, so getChildViewAndReUsable can
                // recolor its title when the row is reused.
                holder.menu = menu;

                // The counter restarts at 0 while the map is empty and otherwise advances by one,
                // so the first three menus land under keys 0, 1 and 2.
                if (swipeMenuMap.size() == 0) {
                    viewHolderCounter = 0;
                } else {
                    viewHolderCounter++;
                }
                swipeMenuMap.put(viewHolderCounter, menu);
            }

            // Favorite variant: same width, title size and icon as the plain one, differing only
            // in the list_item_cold_text_color title, the same resource behind yellowColor.
            private void createMenuForFavorite(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getContext());
                item.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.swipe_left_color)));
                item.setTitleSize(25);
                item.setWidth(UtilsDevice.dp2px(getContext(), 90));
                item.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                item.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                item.setTitleColor(ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.list_item_cold_text_color));
                menu.addMenuItem(item);
            }

            // Plain variant with a holo_white_light title; onMenuItemClick switches between these
            // two colors when a game's favorite state flips.
            private void createMenuNotFavorite(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getContext());
                item.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.swipe_left_color)));
                item.setTitleSize(25);
                item.setWidth(UtilsDevice.dp2px(getContext(), 90));
                item.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                item.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                item.setTitleColor(ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.holo_white_light));
                menu.addMenuItem(item);
            }

            // Two 56dp icon items, important then discard, over fixed RGB backgrounds; their order
            // fixes the menu indexes 0 and 1.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(new ColorDrawable(Color.rgb(0xAA, 0x81,
                        0x36)));
                item1.setWidth(UtilsDevice.dp2px(getContext(), 56));
                item1.setIcon(R.drawable.ic_action_important);
                menu.addMenuItem(item1);

                // create "delete" item
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity());
                item2.setBackground(new ColorDrawable(Color.rgb(0x8E, 0x26,
                        0x3A)));
                // set item width
                item2.setWidth(UtilsDevice.dp2px(getContext(), 56));
                // set item icon
                item2.setIcon(R.drawable.ic_action_discard);
                // add to menu
                menu.addMenuItem(item2);
            }
        };
    }

    /**
     * Syncs the header with a mode: switch state, stake text from
     * DataController.quickBetStakeAmount colored green when on and white when off, and currency
     * text. setChecked here fires any attached switch listener, which is why onResume detaches it
     * first.
     */
    @Override
    public void onQuickBetModeChange(boolean mode) {
        modeSwitch.setChecked(mode);
        mStakeAmount.setText(DataController.quickBetStakeAmount);
        mStakeAmount.setTextColor(mode ? greenColor : whiteColor);
        mStakeCurrency.setText(DataController.quickBetCurrency);
    }

    /**
     * Forwards each user toggle to ViewController.checkQuickBetMode together with the fragment
     * manager, this fragment as callback, and the switch and stake views it may update.
     */
    private final CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ViewController.getViewController().checkQuickBetMode(QuickBetTypeFragment.this.getFragmentManager(), QuickBetTypeFragment.this, getContext(), modeSwitch, isChecked, mStakeAmount);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so expandAllGroups works from DataController's current set.
        mCollapsedGroupIdSet = mDataController.getBetListCollapsedGroupsIdSet();

        // The listener is removed while the stored mode is applied so that setChecked does not run
        // checkQuickBetMode for a change the user did not make; it is reattached right after.
        modeSwitch.setOnCheckedChangeListener(null);
        onQuickBetModeChange(DataController.isQuickBetChecked);
        modeSwitch.setOnCheckedChangeListener(mSwitchListener);

        ViewController.getViewController().setCurrencyTextView(mStakeCurrency);
    }

    /**
     * Inflates without attaching to the container; onViewCreated finds the list and the empty view
     * inside this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_quick_bet_layout, container, false);
    }

    /**
     * Called by Adapter.getGroupCount on every count query, so mEmptyView must be found in
     * onViewCreated before the adapter is set.
     */
    @Override
    public void onShowEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = view.findViewById(R.id.expan_lv);
        mEmptyView = view.findViewById(R.id.empty_view);
        TextView mEmptyViewTV = mEmptyView.findViewById(R.id.empty_view_tv);
        mEmptyViewTV.setText(getActivity().getResources().getString(R.string.no_events));
        // Stays hidden until the adapter's first count query decides.
        mEmptyView.setVisibility(View.GONE);
        // Child and group swipe menus come from the creator built in onCreate.
        mListView.setMenuCreator(mMenuCreator);
        // The listener sees the state before the toggle: an expanded group is about to collapse,
        // so its region id joins the collapsed set; otherwise the id is removed. Returning false
        // lets the list perform the toggle itself.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (mListView.isGroupExpanded(groupPosition)) {
                    mCollapsedGroupIdSet.add(quickBetList.get(groupPosition).getId());
                } else {
                    mCollapsedGroupIdSet.remove(quickBetList.get(groupPosition).getId());
                }

                return false;
            }
        });

        // Opening a game stores the tapped Game as current in DataController and asks
        // SportsbookController to select it by id; returning true consumes the click.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                DataController.getInstance().setCurrentGame(mAdapter.getChild(groupPosition, childPosition));
                SportsbookController.getInstance().selectFromQuickBetView(mAdapter.getChild(groupPosition, childPosition).getId());
                return true;
            }
        });

        // Handles swipe-menu taps, where index is the tapped item's position in the menu.
        mListView.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {
            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu,
                                           int index) {
                menu.getMenuItem(0).getTitleView();
                switch (index) {
                    // Toggles the game's favorite flag in DataController and recolors title 0 to
                    // match the creator's colors: holo_white_light after removing,
                    // list_item_cold_text_color after adding.
                    case 0:
                        Game selectChild = quickBetList.get(groupPosition).getAllGames().get(childPosition);
                        if (mDataController.isFavorite(selectChild.getId())) {
                            menu.getTitleTextView(0).setTextColor(ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.holo_white_light));
                            mDataController.removeFavoriteGameId(selectChild.getId());
                        } else {
                            mDataController.addFavoriteGameId(selectChild.getId());
                            menu.getTitleTextView(0).setTextColor(ContextCompat.getColor(getContext(), com.renbevia.sportsbookModule.R.color.list_item_cold_text_color));
                        }
                        break;
                    case 1:
                        if (childPosition == -1991) {
                            quickBetList.remove(groupPosition);
                            quickBetList.remove(groupPosition);
                        } else {
                            // Removes the game from its region, and a region left with no games is
                            // removed too, so deleting a region's only game drops the whole group.
                            List<Game> allGames = quickBetList.get(groupPosition).getAllGames();
                            allGames.remove(childPosition);
                            if (allGames.size() == 0) {
                                quickBetList.remove(groupPosition);
                            }
                        }
                        // The adapter holds the same list object as quickBetList, passed in
                        // initInfo, so the removals above reach it once notified.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        // mDataController is assigned in onCreate, which runs before this.
        if (mDataController != null) {
            this.mAdapter = new Adapter();

            // The header is added only when the app config enables quick bet; if it already has a
            // parent it is detached first, since a view can have only one parent.
            if (mDataController.getAppConfig().getMain().isQuickBet()) {
                if (mHeaderView.getParent() != null) {
                    ((ViewGroup) mHeaderView.getParent()).removeViewInLayout(mHeaderView);
                }
                mListView.addHeaderView(mHeaderView);
            }

            // Footer is added with no data and as not selectable, so taps on it are not handled as
            // items.
            View view1 = View.inflate(getContext(), R.layout.type_footer_view, null);
            mListView.addFooterView(view1, null, false);

            // Header and footer are added before setAdapter. Creating the Adapter above also
            // created competition, which initInfo uses next.
            mListView.setAdapter(mAdapter);
            initInfo(false);
        }
    }

    /**
     * With isUpdate false it reloads from app data: the first SportsTypes of the quick-bet Sport
     * supplies the alias and the region list. With isUpdate true it keeps the current list and
     * only refreshes. Either way the adapter work is posted to the UI thread, so the method can be
     * called from another thread.
     */
    @Override
    public void initInfo(final boolean isUpdate) {

        if (!isUpdate) {

            Sport quickBetGame = mDataController.getAppData().getQuickBetGame();

            // Returns when there is no quick-bet sport or it holds no sports, leaving the previous
            // list and view untouched.
            if (quickBetGame == null || quickBetGame.getSports() == null || quickBetGame.getSports().size() == 0 ) {
                return;
            }

            // Only the first sports type is shown; its regions become the groups.
            mSportsTypes = quickBetGame.getSports().get(0);
            competition.setSportsTypesAlias(mSportsTypes.getAlias());
            quickBetList = mSportsTypes.getRegion();
        }

        // An update arriving before any load has nothing to refresh.
        if (quickBetList == null) {
           return;
        }

        // getActivity() is null once the fragment is detached; then no refresh happens and, if
        // Update.QUICKBET_GAME_LIST_SUID is set, DataController's quick-bet data is cleared
        // instead.
        if (getActivity() != null) {

            // Marks each game with whether app data has a stream for its id, skipping regions
            // whose game list is null; the flag drives tvIcon in child rows.
            for (int i = 0; i < quickBetList.size(); i++) {
                if (quickBetList.get(i).getAllGames() != null) {

                    for (int j = 0; j < quickBetList.get(i).getAllGames().size(); j++) {
                        quickBetList.get(i).getAllGames().get(j).setIsVideoExist(mDataController.getAppData().haveStream(quickBetList.get(i).getAllGames().get(j).getId()));
                    }
                }
            }


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only a fresh load hands the list to the adapter; updates rely on the adapter
                    // already holding the same list object.
                    if (!isUpdate) {
                        mAdapter.setQuickBetList(quickBetList);

                    }
                    mAdapter.notifyDataSetChanged();
                    // Expanding after notify lets the group count reflect the new data.
                    expandAllGroups(mCollapsedGroupIdSet);
                }
            });
        } else {
            if (Update.QUICKBET_GAME_LIST_SUID != null) {
                DataController.getInstance().clearQuickBet();
            }
        }
    }

    /**
     * Expands every group whose region id is not in the collapsed set and never collapses any, so
     * groups already open stay open. It indexes quickBetList by adapter position, relying on both
     * holding the same list.
     */
    private void expandAllGroups(Set collapsedGroupsIds) {


        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            SportRegion group = quickBetList.get(i);
            if (!collapsedGroupsIds.contains(group.getId())) {
                mListView.expandGroup(i);
            }
        }

    }

    /**
     * Does nothing before the adapter exists or while detached.
     */
    @Override
    public void updateList(String gameId) {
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

    /**
     * Restores the switch listener, skipping the call if onCreate has not yet assigned modeSwitch.
     */
    @Override
    public void enableClicking() {
        if (modeSwitch != null){
        modeSwitch.setOnCheckedChangeListener(mSwitchListener);}
    }

    /**
     * Binds regions as groups and their games as children. Child rows come in two view types keyed
     * on favorite state, so favorite and plain rows are recycled separately and each keeps the
     * swipe menu built for its type. Odds buttons are colored from BetSlipController's current
     * bets on every bind.
     */
    private class Adapter extends BaseSwipeMenuExpandableListAdapter {

        /**
         * Text colors for an odds button's event name (BET) and price (ODD), where selected means
         * the event is in the bet slip.
         */
        private final int COLOR_BET_SELECTED;
        private final int COLOR_BET_UNSELECTED;
        private final int COLOR_ODD_UNSELECTED;
        private final int COLOR_ODD_SELECTED;

        /**
         * Drawable ids for the left and right buttons; the middle button uses plain colors,
         * accent1Color and bgColor, instead.
         */
        private int oddSelectedShapeL;
        private int oddSelectedShapeR;

        private int oddShapeL;
        private int oddShapeR;

        /**
         * Singular and plural labels from sportsbook constants, chosen in setAvailableMarketBar by
         * whether the count is 1.
         */
        private String availableMarkets;
        private String availableMarket;


        /**
         * Child type values must stay below CHILD_TYPE_COUNT, and the only group type is 0.
         */
        private static final int CHILD_TYPE_WITHOUT_FAVORITE = 0,
                CHILD_TYPE_WITH_FAVORITE = 1,
                CHILD_TYPE_COUNT = 2,
                GROUP_TYPE_COUNT = 1;


        /**
         * Starts empty so a count taken before the first load returns 0 and shows the empty view.
         */
        private List<SportRegion> data = new ArrayList<>();

        private BetSlipController betSlipController = BetSlipController.getBetSlip();

        private int accent1Color = mDataController.getSportsbookConstants().getAccent1Color();
        private int bgColor = mDataController.getSportsbookConstants().getBgColor();

        /**
         * One buffer reused for every market-count label; it is cleared before each use.
         */
        private StringBuilder whoreStringBuilder = new StringBuilder();

        /**
         * Uses getContext() and mDataController, so it can only be built after onCreate while the
         * fragment is attached.
         */
        public Adapter() {

            competition = new Competition();
            oddShapeL = R.drawable.shape_odd_left;
            oddShapeR = R.drawable.shape_odd_right;
            oddSelectedShapeL = R.drawable.shape_odd_selected_left;
            oddSelectedShapeR = R.drawable.shape_odd_selected_right;
            COLOR_BET_SELECTED = ContextCompat.getColor(getContext(), R.color.white_color_odd);
            COLOR_BET_UNSELECTED = ContextCompat.getColor(getContext(), R.color.qb_marketbar_name_text_color);
            COLOR_ODD_UNSELECTED = ContextCompat.getColor(getContext(), R.color.qb_marketbar_odd_text_color);
            COLOR_ODD_SELECTED = ContextCompat.getColor(getContext(), R.color.white_color_odd);
            availableMarkets = mDataController.getSportsbookConstants().getAveilableMarkets();
            availableMarket = mDataController.getSportsbookConstants().getAveilableMarket();

        }

        @Override
        public int getGroupType(int groupPosition) {
            return 0;
        }

        @Override
        public int getGroupTypeCount() {
            return GROUP_TYPE_COUNT;
        }


        /**
         * Returns the favorite type when the game at this position is a favorite and the plain
         * type otherwise, including when the lookup throws, e.g. for a null games list or a bad
         * index. It also records the game id in currentGameId for the menu creator.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            try {
                Game game = getGroup(groupPosition).getAllGames().get(childPosition);

                currentGameId = game.getId();

                if (mDataController.isFavorite(currentGameId)) {
                    return CHILD_TYPE_WITH_FAVORITE;
                } else {
                    return CHILD_TYPE_WITHOUT_FAVORITE;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
                return CHILD_TYPE_WITHOUT_FAVORITE;
            }
        }

        @Override
        public int getChildTypeCount() {
            return CHILD_TYPE_COUNT;
        }

        @Override
        public SportRegion getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        /**
         * Reports emptiness to the empty view as a side effect of each count query.
         */
        @Override
        public int getGroupCount() {
            onShowEmptyView(data.size() == 0);
            return data.size();
        }

        /**
         * Ids are just positions, which is why hasStableIds returns false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * A region with a null game list counts as having no children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (getGroup(groupPosition).getAllGames() != null) {
                return getGroup(groupPosition).getAllGames().size();
            } else {
                return 0;
            }
        }

        /**
         * Any lookup failure yields null, and getChildViewAndReUsable returns early for null.
         */
        @Override
        public Game getChild(int groupPosition, int childPosition) {
            try {
                return getGroup(groupPosition).getAllGames().get(childPosition);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * reuse is false only for a freshly inflated row; the wrapper passes that flag to the
         * swipe list.
         */
        @Override
        public ContentViewWrapper getGroupViewAndReUsable(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            boolean reuse = true;

            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.type_quickbet_group_item, null);
                convertView.setTag(new GroupViewHolder(convertView));
                reuse = false;
            }

            final GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();

            SportRegion group = getGroup(groupPosition);

            // The single shared competition takes the region of whichever group was bound last.
            competition.setRegion(group);

            groupViewHolder.regionName.setText(group.getName());

            // The indicator shows the opened-page icon for expanded groups and the open-page icon
            // otherwise.
            if (mListView.isGroupExpanded(groupPosition)) {
                IconsUtils.setIcon(groupViewHolder.indicator, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
            } else {
                IconsUtils.setIcon(groupViewHolder.indicator, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
            }

            // Loads the region flag by alias, with empty_flag as both placeholder and error image.
            ImageCacher.loadFlagImage(getContext(), group.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, groupViewHolder.flag, DataController.getInstance().getNetworkConstants(), "PICASSO_QUICK_BET");

            return new ContentViewWrapper(convertView, reuse);
        }


        /**
         * Binds one game row: teams, competition, market bar, live or prematch marker, video icon,
         * time, score and sport icon.
         */
        @Override
        public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            boolean reuse = true;

            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.type_quickbet_child_item, null);
                convertView.setTag(new ChildViewHolder(convertView));
                reuse = false;
            }

            // Stored in the fragment field so the menu creator attaches the swipe menu to this
            // holder.
            holder = (ChildViewHolder) convertView.getTag();

            Game child = getChild(groupPosition, childPosition);

            // A null child is returned unbound with reuse false.
            if (child == null) {
                return new ContentViewWrapper(convertView, false);
            }

            holder.team1Name.setText(child.getTeam1Name());
            holder.team2Name.setText(child.getTeam2Name());
            holder.competitionName.setText(child.getCompetition().getName());

            // holder.menu is assigned only by createChild, so only reused rows have one; its title
            // is recolored because favorite state may have changed since the menu was built.
            if (reuse) {
                boolean favoriteEnabled = mDataController.isFavorite(child.getId());
                int color = favoriteEnabled ? yellowColor : whiteColor;
                holder.menu.getTitleTextView(0).setTextColor(color);
            }

            // A game with markets shows either its first market's buttons or a count label; a game
            // without shows the no-market label and clears both texts.
            if (child.getMarketsCount() > 0) {
                holder.marketCount.setText(String.format("+%d", child.getMarketsCount()));
                holder.backTvNoMarket.setVisibility(View.GONE);

                // Markets are counted but none is loaded, so the bar is hidden and the count shows
                // instead: a count of 1 gives "1 " plus availableMarket, a count of 4 gives "4 "
                // plus availableMarkets.
                if (child.getMarket().size() == 0) {
                    setAvailableMarketBar(holder.marketbarMain, holder.backTvWithMarket, child.getMarketsCount());
                } else {

                    holder.backTvWithMarket.setVisibility(View.GONE);

                    Market market = child.getMarket().get(0);
                    holder.tvMarketName.setText(market.getName());

                    int twoOrMoreEvent = market.getEvent().size();
                    Event event1;
                    holder.marketbarMain.setVisibility(View.VISIBLE);
                    holder.backTvWithMarket.setVisibility(View.GONE);

                    // show 2 events
                    if (twoOrMoreEvent == 2) {

                        // Two events fill the outer left and right buttons and hide the middle
                        // one.
                        holder.marketbar1View.setVisibility(View.VISIBLE);
                        holder.marketbar2View.setVisibility(View.GONE);
                        holder.marketbar3View.setVisibility(View.VISIBLE);

                        event1 = market.getEvent().get(0);
                        Event event3 = market.getEvent().get(1);

                        setTags(holder.marketbar1View, holder.marketbar1EventOdd, holder.marketbar1EventName, holder.marketbar1EventOdd, event1);
                        checkAndSetBackground(event1, holder.marketbar1View, oddSelectedShapeL, oddShapeL);

                        setTags(holder.marketbar3View, holder.marketbar3EventOdd, holder.marketbar3EventName, holder.marketbar3EventOdd, event3);
                        checkAndSetBackground(event3, holder.marketbar3View, oddSelectedShapeR, oddShapeR);
                    }
                    // show 3 events
                    else if (twoOrMoreEvent == 3) {
                        // Three events fill all buttons, the middle one colored by accent1Color or
                        // bgColor.
                        holder.marketbar1View.setVisibility(View.VISIBLE);
                        holder.marketbar2View.setVisibility(View.VISIBLE);
                        holder.marketbar3View.setVisibility(View.VISIBLE);

                        event1 = market.getEvent().get(0);
                        Event event2 = market.getEvent().get(1);
                        Event event3 = market.getEvent().get(2);

                        setTags(holder.marketbar1View, holder.marketbar1EventOdd, holder.marketbar1EventName, holder.marketbar1EventOdd, event1);
                        checkAndSetBackground(event1, holder.marketbar1View, oddSelectedShapeL, oddShapeL);

                        setTags(holder.marketbar2View, holder.marketbar2EventOdd, holder.marketbar2EventName, holder.marketbar2EventOdd, event2);
                        checkAndSetBackgroundColor(event2, holder.marketbar2View, accent1Color, bgColor);

                        setTags(holder.marketbar3View, holder.marketbar3EventOdd, holder.marketbar3EventName, holder.marketbar3EventOdd, event3);
                        checkAndSetBackground(event3, holder.marketbar3View, oddSelectedShapeR, oddShapeR);
                    }

                    // show 1 event in the middle bar
                    else if (twoOrMoreEvent == 1) {
                        // A single event goes to the middle button only.
                        holder.marketbar1View.setVisibility(View.GONE);
                        holder.marketbar2View.setVisibility(View.VISIBLE);
                        holder.marketbar3View.setVisibility(View.GONE);
                        event1 = market.getEvent().get(0);
                        setTags(holder.marketbar2View, holder.marketbar2EventOdd, holder.marketbar2EventName, holder.marketbar2EventOdd, event1);
                        checkAndSetBackgroundColor(event1, holder.marketbar2View, accent1Color, bgColor);
                    } else {
                        // Zero or more than three events fall back to the count label with an
                        // empty market name.
                        holder.tvMarketName.setText("");
                        setAvailableMarketBar(holder.marketbarMain, holder.backTvWithMarket, child.getMarketsCount());
                    }
                }
            } else {
                holder.tvMarketName.setText("");
                holder.marketCount.setText("");
                holder.marketbarMain.setVisibility(View.GONE);
                holder.backTvWithMarket.setVisibility(View.GONE);
                holder.backTvNoMarket.setVisibility(View.VISIBLE);
            }

            // Live state comes from AppData.isLive() and is the same for every row.
            boolean isLive = AppData.isLive();

            holder.liveOrPrematch.setBackgroundResource(isLive ? R.drawable.shape_icon_live : R.drawable.shape_icon_prematch);

            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
            // between games.
            if(child.isVideoExist()){
                holder.tvIcon.setVisibility(View.VISIBLE);
            }else{
                holder.tvIcon.setVisibility(View.INVISIBLE);
            }

            // Live rows show the live time for this sport type and the live score; prematch rows
            // show the full date and an empty score.
            holder.dateText.setText(isLive ?  child.getInfo().getLiveTimeString(mSportsTypes.getId()) : child.getFormattedDateFull());

            holder.scoreText.setText(isLive ? child.getInfo().getLiveScoreString() : "");

            // Rules are set in both branches because recycled rows keep the rules from their last
            // game: the score sits below the current leg when one exists and is vertically
            // centered otherwise, and setting CENTER_VERTICAL to 0 removes that rule.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.scoreText.getLayoutParams();

            if (child.getInfo().getCurrentLeg() != null) {
                holder.currentLeg.setVisibility(View.VISIBLE);
                String currLeg = getContext().getResources().getString(R.string.curr_leg);
                currLeg += child.getInfo().getCurrentLeg();
                holder.currentLeg.setText(currLeg);

                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                layoutParams.addRule(RelativeLayout.BELOW, holder.currentLeg.getId());

            } else {
                holder.currentLeg.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            holder.scoreText.setLayoutParams(layoutParams);

            // The sport icon uses mSportsTypes' alias, so it is the same for every row.
            ImageCacher.loadImage(getContext(), mSportsTypes.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag,
                    holder.iconSportType, DataController.getInstance().getNetworkConstants());

            return new ContentViewWrapper(convertView, reuse);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Only children swipe; groups report false.
         */
        @Override
        public boolean isGroupSwipable(int groupPosition) {
            return false;
        }

        @Override
        public boolean isChildSwipable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Keeps the caller's list object, so later changes to that list show after
         * notifyDataSetChanged.
         */
        public void setQuickBetList(List<SportRegion> data) {
            this.data = data;
        }


        class GroupViewHolder {
            ImageView flag;
            TextView regionName;
            TextView indicator;

            public GroupViewHolder(View view) {
                flag = view.findViewById(R.id.region_flag);
                regionName = view.findViewById(R.id.region_name);
                indicator = view.findViewById(R.id.quickbet_arrow_up_or_down);
                view.setTag(this);
            }
        }


        /**
         * Tags the button with its Event so ChildViewHolder.onClick can read it back, writes price
         * and name, and colors both texts by whether the event is already in the bet slip; every
         * call here passes the same odds view twice.
         */
        private void setTags(View marketbar1View, TextView marketbar1EventOdd, TextView marketbar1EventName, TextView marketbar1EventOdd2, Event event1) {
            marketbar1View.setTag(event1);
            marketbar1EventOdd.setText(event1.getEventPriceString());
            marketbar1EventName.setText(event1.getName());

            marketbar1EventName.setTextColor(betSlipController.isBetExist(event1.getId()) ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
            marketbar1EventOdd2.setTextColor(betSlipController.isBetExist(event1.getId()) ? COLOR_ODD_SELECTED : COLOR_ODD_UNSELECTED);
        }

        /**
         * Hides the bar v and shows the count label with the singular or plural word.
         */
        private void setAvailableMarketBar(View v, TextView availableTV, int allMarketCount) {
            v.setVisibility(View.GONE);
            whoreStringBuilder.setLength(0);
            availableTV.setText(whoreStringBuilder.append(allMarketCount).append(" ").append(allMarketCount == 1 ? availableMarket : availableMarkets).toString());
            availableTV.setVisibility(View.VISIBLE);
        }

        /**
         * Picks a drawable resource by bet-slip state, for the outer buttons.
         */
        private void checkAndSetBackground(Event event, View v, int backgroundSelect, int background) {
            v.setBackgroundResource(betSlipController.isBetExist(event.getId()) ? backgroundSelect : background);
        }

        /**
         * Picks a plain color by bet-slip state, for the middle button.
         */
        private void checkAndSetBackgroundColor(Event event, View v, int backgroundSelect, int background) {
            v.setBackgroundColor(betSlipController.isBetExist(event.getId()) ? backgroundSelect : background);
        }

        /**
         * Holds one game row's views and serves as the click listener for its three odds buttons.
         */
        class ChildViewHolder implements View.OnClickListener {
            TextView team1Name;
            TextView team2Name;
            TextView marketCount;
            ImageView iconSportType;
            TextView competitionName;
            TextView tvMarketName;
            TextView dateText;
            TextView scoreText;
            TextView tvIcon;
            SwipeMenu menu;
            TextView currentLeg;
            View liveOrPrematch;

            View marketbarMain;
            TextView backTvNoMarket;
            TextView backTvWithMarket;

            View marketbar1View;
            View marketbar2View;
            View marketbar3View;

            TextView marketbar1EventOdd;
            TextView marketbar2EventOdd;
            TextView marketbar3EventOdd;

            TextView marketbar1EventName;
            TextView marketbar2EventName;
            TextView marketbar3EventName;

            /**
             * View lookups and the monitor icon are done once per inflated row and reused on every
             * bind.
             */
            public ChildViewHolder(View view) {

                team1Name = view.findViewById(R.id.qb_team1_name);
                team2Name = view.findViewById(R.id.qb_team2_name);

                marketCount = view.findViewById(R.id.qb_market_counter);
                iconSportType = view.findViewById(R.id.qb_icon_sport_type);

                competitionName = view.findViewById(R.id.qb_tournament_title);
                tvMarketName = view.findViewById(R.id.tv_market_name);

                dateText = view.findViewById(R.id.qb_time_info);

                currentLeg = view.findViewById(R.id.current_leg);
                scoreText = view.findViewById(R.id.qb_score);
                liveOrPrematch = view.findViewById(R.id.qb_icon_live_or_prematch);
                tvIcon = view.findViewById(R.id.video_icon);
                IconsUtils.setIcon(tvIcon, DataController.iconsConteyner.icon_monitor, IconsTypeEnum.icon_monitor);

                // marketbar
                marketbarMain = view.findViewById(R.id.qb_market_bar);
                backTvNoMarket = view.findViewById(R.id.qb_back_tv_with_no_market);
                backTvWithMarket = view.findViewById(R.id.qb_back_tv_with_market_count);

                // marketbar sub views
                marketbar1View = view.findViewById(R.id.qb_marketbar_1);
                marketbar2View = view.findViewById(R.id.qb_marketbar_2);
                marketbar3View = view.findViewById(R.id.qb_marketbar_3);

                marketbar1View.setOnClickListener(this);
                marketbar2View.setOnClickListener(this);
                marketbar3View.setOnClickListener(this);

                // odds and names
                marketbar1EventOdd = view.findViewById(R.id.qb_marketbar_1_event_odd);
                marketbar2EventOdd = view.findViewById(R.id.qb_marketbar_2_event_odd);
                marketbar3EventOdd = view.findViewById(R.id.qb_marketbar_3_event_odd);
                marketbar1EventName = view.findViewById(R.id.qb_marketbar_1_event_name);
                marketbar2EventName = view.findViewById(R.id.qb_marketbar_2_event_name);
                marketbar3EventName = view.findViewById(R.id.qb_marketbar_3_event_name);
                view.setTag(this);
            }

            /**
             * While a swipe menu is open a tap only closes it. Otherwise, with quick-bet mode off,
             * an event not in the slip gets the selected look and is added, and one already there
             * gets the plain look and is removed. With the mode on, the button is always shown
             * selected and a quick bet is placed at the stored stake, which must parse as a float,
             * e.g. "2.5" gives 2.5f.
             */
            @Override
            public void onClick(View v) {

                if (!mListView.isOpen()) {
                    Event event = (Event) v.getTag();
                    if (!DataController.isQuickBetChecked) {
                        if (!betSlipController.isBetExist(event.getId())) {
                            if (v.getId() == R.id.qb_marketbar_1) {
                                v.setBackgroundResource(oddSelectedShapeL);
                            } else if (v.getId() == R.id.qb_marketbar_2) {
                                v.setBackgroundColor(accent1Color);
                            } else if (v.getId() == R.id.qb_marketbar_3) {
                                v.setBackgroundResource(oddSelectedShapeR);
                            }
                            textColorChanger(v.getId(), true);
                            betSlipController.addBet(event);
                        } else {
                            if (v.getId() == R.id.qb_marketbar_1) {
                                v.setBackgroundResource(oddShapeL);
                            } else if (v.getId() == R.id.qb_marketbar_2) {
                                v.setBackgroundColor(bgColor);
                            } else if (v.getId() == R.id.qb_marketbar_3) {
                                v.setBackgroundResource(oddShapeR);
                            }
                            textColorChanger(v.getId(), false);
                            betSlipController.removeBet(event);
                        }
                    } else {
                        if (v.getId() == R.id.qb_marketbar_1) {
                            v.setBackgroundResource(oddSelectedShapeL);
                        } else if (v.getId() == R.id.qb_marketbar_2) {
                            v.setBackgroundColor(accent1Color);
                        } else if (v.getId() == R.id.qb_marketbar_3) {
                            v.setBackgroundResource(oddSelectedShapeR);
                        }
                        textColorChanger(v.getId(), true);
                        betSlipController.placeQucikBet(event, Float.parseFloat(DataController.quickBetStakeAmount));
                    }
                } else {
                    mListView.smoothCloseMenu();
                }
            }

            /**
             * Maps a button id to its name and odds views; an unknown id leaves both null and
             * changes nothing.
             */
            private void textColorChanger(int viewId, boolean selected) {
                TextView marketEventName = null;
                TextView marketEventOdd = null;
                if (viewId == R.id.qb_marketbar_1) {
                    marketEventName = marketbar1EventName;
                    marketEventOdd = marketbar1EventOdd;
                } else if (viewId == R.id.qb_marketbar_2) {
                    marketEventName = marketbar2EventName;
                    marketEventOdd = marketbar2EventOdd;
                } else if (viewId == R.id.qb_marketbar_3) {
                    marketEventName = marketbar3EventName;
                    marketEventOdd = marketbar3EventOdd;
                }
                if (marketEventName != null) {
                    marketEventName.setTextColor(selected ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
                    marketEventOdd.setTextColor(selected ? COLOR_ODD_SELECTED : COLOR_ODD_UNSELECTED);
                }
            }
        }
    }
}
