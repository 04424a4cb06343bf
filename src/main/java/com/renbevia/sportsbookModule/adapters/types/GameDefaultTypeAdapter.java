/*
 * Adapts a list of markets to an animated expandable list: each market is a group header and its
 * events are the child rows beneath it. The constructor keeps a sorted copy of the markets and
 * takes the context, list view and empty-view toggle from the game fragment's SportTypeManager, so
 * that manager must already hold them when the adapter is built. Group headers show the market
 * name, an optional cashout icon, an open/closed arrow and an express id. Child rows show event
 * name, base and price, coloured by whether the bet slip already holds the event. Tapping a row
 * either toggles the event in the bet slip or, in quick-bet mode, places a bet at once.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.managers.SportTypeManager;
import com.renbevia.sportsbookModule.utils.AnimatedExpandableListView;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameDefaultTypeAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * The adapter's own list of the caller's MarketMarged objects; cloneMarket refills it in
     * place, so later changes to the caller's list order do not reach it.
     */
    private List<MarketMarged> mMarketList;

    /**
     * Field initializers run before the constructor body, so this lookup happens first and the
     * constructor can read mManager.context and mManager.listView.
     */
    private SportTypeManager mManager = ViewController.getViewController().getGameDefaultTypeFragment().getManager();
    private ExpandableListView mListView;

    private BetSlipController betSlipController;

    private LayoutInflater inflater;

    private int bgColor;
    private int accent1Color;

    /**
     * Selected rows use the same colour resource for both name and odd, while unselected rows use
     * two separate colours.
     */
    private final int COLOR_BET_SELECTED;
    private final int COLOR_BET_UNSELECTED;
    private final int COLOR_ODD_UNSELECTED;
    private final int COLOR_ODD_SELECTED;

    public GameDefaultTypeAdapter(List<MarketMarged> markets){
        Context context = mManager.context;

        mListView = mManager.listView;

        betSlipController = BetSlipController.getBetSlip();

        mMarketList = new ArrayList<MarketMarged>();
        // Must follow the assignment above, because cloneMarket starts by clearing mMarketList.
        cloneMarket(markets);

        inflater = LayoutInflater.from(context);
        bgColor = ContextCompat.getColor(context, R.color.game_main_layout_background_color);
        accent1Color = ContextCompat.getColor(context, R.color.accent);

        COLOR_BET_SELECTED = ContextCompat.getColor(context, R.color.white_color_odd);
        COLOR_BET_UNSELECTED = ContextCompat.getColor(context, R.color.color_bet_unselected);
        COLOR_ODD_UNSELECTED = ContextCompat.getColor(context, R.color.color_odd_unselected);
        COLOR_ODD_SELECTED = ContextCompat.getColor(context, R.color.white_color_odd);
    }

    /**
     * Replaces the shown markets; the same mMarketList object stays in use and is re-sorted.
     */
    public void setMarkets(List<MarketMarged> markets){
        cloneMarket(markets);
    }

    /**
     * Clears, copies, then sorts by MarketMarged's natural order. A null argument throws inside
     * the try after the clear, so the list ends up empty and getGroupCount turns the empty view
     * on.
     */
    private void cloneMarket(List<MarketMarged> market){
        try {
            mMarketList.clear();
            for(MarketMarged m : market) {
                mMarketList.add(m);
            }
            Collections.sort(mMarketList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A new header is inflated only when there is no recycled view; otherwise its holder comes
        // back from the tag, so every field below must be set again on each bind.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.type_game_group_item, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        MarketMarged marketMarged = getGroup(groupPosition);
        // getGroup returns null for an out-of-range position, and the view is then returned
        // without any of its texts or icons being updated.
        if(marketMarged == null) return convertView;

        viewHolder.title.setText(marketMarged.getName());

        // The cashout icon needs both the market flag and the app-wide setting; if either is off,
        // the icon is hidden.
        if(marketMarged.isCashoutEnabled() && DataController.getInstance().getAppConfig().getMain().isShowCashout()){
            viewHolder.icon2.setVisibility(View.VISIBLE);
            IconsUtils.setIcon(viewHolder.icon2, DataController.iconsConteyner.icon_iconset_cashout, IconsTypeEnum.icon_iconset_cashout);
        }else{
            viewHolder.icon2.setVisibility(View.GONE);
        }

        // The arrow is chosen from the list view's own expansion state, not from the isExpanded
        // argument.
        if(mListView.isGroupExpanded(groupPosition)){
            IconsUtils.setIcon(viewHolder.indicator,
                    DataController.iconsConteyner.icon_iconset_opened_page,
                    IconsTypeEnum.icon_iconset_opened_page);
        }else{
            IconsUtils.setIcon(viewHolder.indicator,
                    DataController.iconsConteyner.icon_iconset_open_page,
                    IconsTypeEnum.icon_iconset_open_page);
        }

        // Both "0" and "-1" mean there is no express id, so the chain icon is hidden and the text
        // cleared. Any other value, for example "12", shows the icon and the text "12".
        if((marketMarged.getExpressId().equals("0") || marketMarged.getExpressId().equals("-1"))){
            viewHolder.icon1.setVisibility(View.GONE);
            viewHolder.expressId.setText("");
        }else{
            viewHolder.icon1.setVisibility(View.VISIBLE);
            viewHolder.expressId.setText("" + marketMarged.getExpressId());
        }

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_game_list_item, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        Event event = getChild(groupPosition, childPosition);
        if(event == null) return convertView;
        childViewHolder.betName.setText(event.getName());
        float base = event.getBase();
        // -9999 marks an event without a base value
        if(base != -9999.0F){
            childViewHolder.betNameSecondary.setVisibility(View.VISIBLE);
            // A positive base gets a leading space and other values are printed as they are: 1.5
            // gives " 1.5", -1.5 gives "-1.5" and 0 gives "0.0".
            childViewHolder.betNameSecondary.setText(base > 0 ? String.format(" %s", base) : String.format("%s", base));
        }else{
            childViewHolder.betNameSecondary.setVisibility(View.GONE);
        }
        childViewHolder.betOdd.setText(event.getEventPriceString());
        // Hidden by default on every bind, because a recycled row may have been a bottom row; only
        // the bottom-row branches below show it again.
        childViewHolder.lastItem.setVisibility(View.GONE);

        int countChild = getChildrenCount(groupPosition);

        // Whether the bet slip already holds this event decides the text colours and the
        // background variant.
        boolean isExist = betSlipController.isBetExist(event.getId());

        childViewHolder.betName.setTextColor(isExist ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
        childViewHolder.betNameSecondary.setTextColor(isExist ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
        childViewHolder.betOdd.setTextColor(isExist ? COLOR_ODD_SELECTED : COLOR_ODD_UNSELECTED);

        // The background follows the row's place in its group. With one child the row uses the
        // single shape. With two, the rows are top and bottom. With more, for example 4, row 0 is
        // top, row 3 is bottom, and rows 1 and 2 get a flat colour. Each branch also stores a
        // ChildHelper holding both variants, so the click handler can switch between them without
        // working out the position again.
        if(countChild == 1){
            if(isExist){
                childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_selected_single);
            }else {
                childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_single);
            }
            childViewHolder.mainLayout.setTag(new ChildHelper(event, R.drawable.shape_odd_single, R.drawable.shape_odd_selected_single, false ));

        }else if(countChild == 2){
            if (childPosition == 0) {
                if(isExist){
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top_selected);
                }else {
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top);
                }
                childViewHolder.mainLayout.setTag(new ChildHelper(event, R.drawable.shape_odd_top, R.drawable.shape_odd_top_selected, false ));
            } else if(childPosition == 1){
                if(isExist){
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom_selected);
                }else {
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom);
                }
                childViewHolder.lastItem.setVisibility(View.VISIBLE);
                childViewHolder.mainLayout.setTag(new ChildHelper(event, R.drawable.shape_odd_bottom, R.drawable.shape_odd_bottom_selected, false ));
            }
        }else {
            if (childPosition == 0) {
                if(isExist){
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top_selected);
                }else {
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top);
                }
                childViewHolder.mainLayout.setTag(new ChildHelper(event, R.drawable.shape_odd_top, R.drawable.shape_odd_top_selected, false ));
            } else if (childPosition == countChild - 1){
                if(isExist){
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom_selected);
                }else {
                    childViewHolder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom);
                }
                childViewHolder.lastItem.setVisibility(View.VISIBLE);
                childViewHolder.mainLayout.setTag(new ChildHelper(event, R.drawable.shape_odd_bottom, R.drawable.shape_odd_bottom_selected, false ));
            }else {
                if(isExist){
                    childViewHolder.mainLayout.setBackgroundColor(accent1Color);
                }else {
                    childViewHolder.mainLayout.setBackgroundColor(bgColor);
                }
                // Middle rows store colour ints rather than drawable ids, and isInMiddle is set to
                // true so the click handler calls setBackgroundColor instead of
                // setBackgroundResource.
                childViewHolder.mainLayout.setTag(new ChildHelper(event, bgColor, accent1Color, true ));
            }
        }

        return convertView;
    }

    /**
     * Looks up the header views once per inflated layout. The chain icon is set here, once, using
     * the forward icon when the current language is FAS and the chain icon otherwise.
     */
    private class GroupViewHolder{
        TextView title;
        TextView icon1;
        TextView expressId;
        TextView icon2;
        TextView indicator;

        public GroupViewHolder(View view){
            title = (TextView) view.findViewById(R.id.game_group_title);
            icon1 = (TextView) view.findViewById(R.id.game_group_chain_icon);
            expressId = (TextView) view.findViewById(R.id.game_group_express_id);
            icon2 = (TextView) view.findViewById(R.id.game_group_dollar_icon);
            indicator = (TextView) view.findViewById(R.id.game_group_arrow_up_down_icon);

            if(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                IconsUtils.setIcon(icon1, DataController.iconsConteyner.icon_iconset_chain, IconsTypeEnum.icon_iconset_chain);
            }else{
                IconsUtils.setIcon(icon1, DataController.iconsConteyner.icon_iconset_forward, IconsTypeEnum.icon_iconset_forward);
            }

            view.setTag(this);
        }
    }

    /**
     * Looks up the child views and attaches one click listener per inflated row. The listener
     * reads the ChildHelper that getRealChildView puts in mainLayout's tag on every bind, so a
     * recycled row acts on the event it currently shows.
     */
    private class ChildViewHolder{
        TextView betName;
        TextView betNameSecondary;
        TextView betOdd;
        LinearLayout mainLayout;
        View lastItem;

        public ChildViewHolder(View view){
            betName = (TextView) view.findViewById(R.id.lv_child_bet_name);
            betNameSecondary = (TextView) view.findViewById(R.id.game_bet_base_tv);
            betOdd = (TextView) view.findViewById(R.id.lv_child_bet_odd);
            mainLayout = (LinearLayout) view.findViewById(R.id.game_main_layout);
            lastItem = view.findViewById(R.id.game_the_last_item);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ChildHelper helper = (ChildHelper) view.getTag();
                        // In quick-bet mode the row is not toggled: a bet is placed right away,
                        // with the stake parsed from quickBetStakeAmount. If that text is not a
                        // number, parseFloat throws before placeQucikBet is called, and the catch
                        // below only prints the error.
                        if(!DataController.isQuickBetChecked) {
                            // Toggle: an event not yet in the slip is shown as selected and added,
                            // and an event already there is shown as unselected and removed. The
                            // row's look changes before the controller is called.
                            if (!betSlipController.isBetExist(helper.event.getId())) {
                                if (! helper.isInMiddle) {
                                    mainLayout.setBackgroundResource(helper.selected);
                                }else{
                                    mainLayout.setBackgroundColor(helper.selected);
                                }
                                betName.setTextColor(COLOR_BET_SELECTED);

                                betNameSecondary.setTextColor(COLOR_BET_SELECTED);
                                betOdd.setTextColor(COLOR_ODD_SELECTED);

                                betSlipController.addBet(helper.event);
                            } else {
                                if (! helper.isInMiddle) {
                                    mainLayout.setBackgroundResource(helper.notSelected);
                                }else{
                                    mainLayout.setBackgroundColor(helper.notSelected);
                                }
                                betName.setTextColor(COLOR_BET_UNSELECTED);

                                betNameSecondary.setTextColor(COLOR_BET_UNSELECTED);
                                betOdd.setTextColor(COLOR_ODD_UNSELECTED);

                                betSlipController.removeBet(helper.event);
                            }
                        }else{
                                betSlipController.placeQucikBet(helper.event, Float.parseFloat(DataController.quickBetStakeAmount));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            view.setTag(this);
        }
    }

    /**
     * Ties a row to its event and to its two backgrounds. selected and notSelected are drawable
     * ids when isInMiddle is false and colour ints when it is true.
     */
    private class ChildHelper{
        final boolean isInMiddle;
        public Event event;
        public final int notSelected;
        public final int selected;

        public ChildHelper(Event event, int notSelected, int selected, boolean isInMiddle){
            this.event = event;
            this.notSelected = notSelected;
            this.selected = selected;
            this.isInMiddle = isInMiddle;
        }
    }

    /**
     * An invalid position returns null instead of throwing, and getGroupView checks for that null.
     */
    @Override
    public MarketMarged getGroup(int groupPosition) {
        try {
            return mMarketList.get(groupPosition);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Each time the list asks for the count, the manager's empty view is shown when there are no
     * markets and hidden otherwise.
     */
    @Override
    public int getGroupCount() {
        int count = mMarketList != null ? mMarketList.size() : 0;
        if(count == 0){
            mManager.toggleEmptyView(true);
        }else{
            mManager.toggleEmptyView(false);
        }
        return count;
    }

    @Override
    public Event getChild(int groupPosition, int childPosition) {
        try {
            return mMarketList.get(groupPosition).getEvent().get(childPosition);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns 0 when the position is invalid or the market's event list is missing, because any
     * exception is caught.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        try {
            return mMarketList.get(groupPosition).getEvent().size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Ids are only positions, so they change whenever sorting or new data moves items, and
     * hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Like child ids, group ids are just positions.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, while taps on a row are handled by the mainLayout
        // listener set up in ChildViewHolder.
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Returns false even with no markets; the empty state is shown through toggleEmptyView in
        // getGroupCount instead.
        return false;
    }
}
