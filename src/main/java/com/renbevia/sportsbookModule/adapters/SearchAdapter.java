/*
 * Shows search results as an expandable list in which each sport type is a group and its games are
 * the children. setCustomSportsTypesList posts to the activity's UI thread, where it swaps in a
 * copy of the new groups, refreshes the list, has the activity expand the groups, and shows the
 * empty-search view when there are no groups. Group rows show the sport name. Child rows show
 * teams, competition, market count, live or prematch details and a sport icon. Tapping a child row
 * navigates to that game through SportsbookController and collapses the activity's search action
 * view. Row views keep their holder in the view tag so that inflated rows can be reused.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseExpandableListAdapter {

    /**
     * The activity is used for UI-thread posting, expanding groups, toggling the empty view,
     * collapsing the search item and as the image-loading context.
     */
    private MainActivity mActivity;
    private LayoutInflater sInflater;

    /**
     * Starts empty, so getGroupCount returns 0 before the first update, and it is only reassigned
     * inside the UI-thread runnable below.
     */
    private List<SportsTypes> mCustomSportsTypesList;

    public SearchAdapter(MainActivity activity) {
        mActivity = activity;
        sInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCustomSportsTypesList = new ArrayList<>();
    }

    /**
     * The lock covers only the posting; the swap itself runs later on the UI thread, and with a
     * null activity the call does nothing.
     */
    public synchronized void setCustomSportsTypesList(final List<SportsTypes> sportsTypesList) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The copy is taken when the runnable runs, so it reflects the caller's list
                    // at that moment, and later edits to that list do not reach the adapter.
                    mCustomSportsTypesList = new ArrayList<>(sportsTypesList);
                    notifyDataSetChanged();
                    // Expanding after notifyDataSetChanged lets the activity expand the groups
                    // that now exist; the empty view receives true only when zero groups remain.
                    mActivity.expandGroups();
                    mActivity.toggleEmptySearchView(getGroupCount() == 0);
                }
            });
        }
    }

    @Override
    public int getGroupCount() {
        return mCustomSportsTypesList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mCustomSportsTypesList.get(i).getCustomGameList().size();
    }

    @Override
    public SportsTypes getGroup(int i) {
        return mCustomSportsTypesList.get(i);
    }

    @Override
    public Game getChild(final int groupPosition, final int childPosition) {
        // Each element of the game list is cast to Game, so any other element type fails here with
        // a ClassCastException.
        return (Game) mCustomSportsTypesList.get(groupPosition).getCustomGameList().get(childPosition);
    }

    /**
     * Ids are plain positions and change whenever the list is replaced, which is why hasStableIds
     * reports false.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = sInflater.inflate(R.layout.search_exp_lv_group_item, viewGroup, false);
            GroupViewHolder groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();

        // A reused view without a holder tag gets one here; the holder's constructor also stores
        // itself in the tag.
        if (holder == null) {
            holder = new GroupViewHolder(convertView);
        }

        final SportsTypes st = getGroup(groupPosition);
        holder.title.setText(st.getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = sInflater.inflate(R.layout.search_child_item, viewGroup, false);
            ChildViewHolder childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }

        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

        if (holder == null)
            holder = new ChildViewHolder(convertView);

        final Game game = (Game) mCustomSportsTypesList.get(groupPosition).getCustomGameList().get(childPosition);

        holder.team1Name.setText(game.getTeam1Name());
        holder.team2Name.setText(game.getTeam2Name());

        // The listener is replaced on every bind and captures this row's positions, so a recycled
        // row opens the game it currently shows. A navigation exception is only printed, and the
        // search view still collapses.
        holder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SportsbookController.getInstance().navigateToSelectedGame(getChild(groupPosition, childPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mActivity.mSearchItem.collapseActionView();
            }
        });

        holder.competitionName.setText(game.getCompetition().getName());
        // For example, 12 markets shows "+12", while 0 or fewer shows empty text.
        holder.marketCounter.setText(game.getMarketsCount() > 0 ? String.format("+%d", game.getMarketsCount()) : "");

        // The prematch branch clears the score so that a recycled row does not keep an earlier
        // live score.
        if (game.isLive()) {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_live);
            holder.dateInfo.setText(game.getInfo().getLiveTimeString());
            holder.scoreText.setText(game.getInfo().getLiveScoreString());
        } else {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_prematch);
            holder.dateInfo.setText(game.getFormattedDateFull());
            holder.scoreText.setText("");
        }

        // The icon is looked up by the competition's sport alias, with empty_flag passed for both
        // drawable arguments.
        ImageCacher.loadImage(mActivity, game.getCompetition().getSportsTypesAlias(),
                R.drawable.empty_flag, R.drawable.empty_flag, holder.iconSportType,
                DataController.getInstance().getNetworkConstants());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as not selectable; taps are handled by the rippleView listener set in
        // getChildView instead.
        return false;
    }

    private class GroupViewHolder {
        public TextView title;

        public GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.search_lv_title_group_item);
            view.setTag(this);
        }
    }

    private class ChildViewHolder {
        public TextView team1Name;
        public TextView team2Name;
        public TextView marketCounter;
        public ImageView iconSportType;
        public TextView competitionName;
        public TextView scoreText;
        public TextView dateInfo;
        public View iconLiveOrPrematch;
        public View rippleView;

        public ChildViewHolder(View view) {
            team1Name = (TextView) view.findViewById(R.id.search_team1_name);
            team2Name = (TextView) view.findViewById(R.id.search_team2_name);
            marketCounter = (TextView) view.findViewById(R.id.search_market_count);
            iconSportType = (ImageView) view.findViewById(R.id.search_icon_sport_type);
            competitionName = (TextView) view.findViewById(R.id.search_competition_name);
            dateInfo = (TextView) view.findViewById(R.id.search_date_text);
            scoreText = (TextView) view.findViewById(R.id.search_score);
            iconLiveOrPrematch = view.findViewById(R.id.search_icon_live_or_prematch);
            rippleView = view.findViewById(R.id.search_item_ripple_tv);
            view.setTag(this);
        }
    }
}
