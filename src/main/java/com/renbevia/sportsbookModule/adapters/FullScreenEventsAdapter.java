/*
 * Shows one full-screen page per bet, each holding a RecyclerView of that bet's events.
 * instantiateItem inflates the page into the shared viewLayout field. initView then finds the
 * shadow and list views, and initInfo fills the list through a BetEventsListAdapterNew when the
 * bet has events. Because viewLayout, eventsListView and betEventsListAdapterNew are single
 * fields, they describe the most recently built page, and makeItemCashouted forwards to that
 * page's adapter. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds all
 * pages.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.interfaces.ListScrollListener;

import java.util.List;

public class FullScreenEventsAdapter extends PagerAdapter {


    private LayoutInflater inflater;
    private Activity _activity;
    private List<Bets> betList;
    private Bets currentItem;
    // initialize variables
    private View viewLayout;
    private RecyclerView eventsListView;
    private View shadowView;
    private List<BetEvents> betEvents;
    private BetEventsListAdapter betEventsListAdapter;
    private BetEventsListAdapterNew betEventsListAdapterNew;

    public FullScreenEventsAdapter(Activity activity,
                                   List<Bets> betList) {
        this._activity = activity;
        this.betList = betList;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.betList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public BetEventsListAdapter getBetEventsListAdapter() {
        return betEventsListAdapter;
    }

    public BetEventsListAdapterNew getBetEventsListAdapterNew() {
        return betEventsListAdapterNew;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the root gets no layout params from the container; it is
        // attached below with addView.
        viewLayout = inflater.inflate(
                R.layout.layout_fullscreen_events, null,
                false);
        // initView must run before initInfo, because drawing the list needs the eventsListView
        // found in the new layout.
        initView();
        initInfo(position);
        ((ViewGroup) container).addView(viewLayout);

        return viewLayout;
    }

    private void initView() {
        shadowView = viewLayout.findViewById(R.id.shadow);
        // The shadow is hidden only when the current language is FAS and is shown for every other
        // language.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? View.VISIBLE : View.GONE);
        eventsListView = viewLayout.findViewById(R.id.events_list_view);
    }

    public void initInfo(int position) {
        currentItem = betList.get(position);
        betEvents = currentItem.getEvents();
        // A bet with null or empty events gets no adapter, so its list stays blank and
        // betEventsListAdapterNew keeps the adapter of an earlier page.
        if (betEvents != null && betEvents.size() > 0) {
            drawBetsListItems(currentItem);
        }
    }


    /**
     * method setup and draws Bet Events list items.
     */
    private void drawBetsListItems(final Bets bets) {
        // A freshly inflated layout has no adapter, so the setup runs once for each new page.
        if (eventsListView.getAdapter() == null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(_activity);

            betEventsListAdapterNew = new BetEventsListAdapterNew(betEvents, _activity, bets);
            // Lets the events adapter scroll its own list by delegating to this page's layout
            // manager.
            betEventsListAdapterNew.setListScrollListener(new ListScrollListener() {
                @Override
                public void onScrollToPosition(int position) {
                    layoutManager.scrollToPosition(position);
                }
            });


            eventsListView.setLayoutManager(layoutManager);

            eventsListView.setAdapter(betEventsListAdapterNew);
        }
    }

    /**
     * The cast requires the root of layout_fullscreen_events to be a LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewGroup) container).removeView((LinearLayout) object);
    }

    /**
     * Forwards to betEventsListAdapterNew, which belongs to the most recently built page that had
     * events.
     */
    public void makeItemCashouted(String betId) {
        betEventsListAdapterNew.makeItemCashouted(betId);
    }

    /**
     * Reporting every page as gone makes the ViewPager destroy and re-create all pages on
     * notifyDataSetChanged, so their contents are rebuilt from betList.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
