/*
 * Shows a list of competitions for prematch or live games, with filter buttons that open the
 * competition, date and sort screens, and a quick bet switch. initInfo reads the current Sport
 * from DataController's AppData, takes the first sport's competitions, sorts them by the saved
 * sort preference and hands them to an AsianCompetitionAdapter. Views are built in onCreateView
 * through initViews and setListeners. onResume then brings the switch and stake texts in line with
 * DataController's static quick bet state. Switch changes are passed on to ViewController together
 * with the switch and the stake view.
 */
package com.renbevia.sportsbookModule.fragments.asian_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.asian.AsianSelectDateActivity;
import com.renbevia.sportsbookModule.activities.asian.AsianSortCompetitionActivity;
import com.renbevia.sportsbookModule.activities.asian.SelectCompetitionActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.utils.PrefsUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameAsianTypeFragment extends BaseAsianTypeListFragment implements AsianGameAdapter.OnScrollToPositionListener, QuickBetModeInterface {
    private RecyclerView assianPrematchRv;
    private TextView noEvents;
    private AsianCompetitionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout filterLayout;
    private RelativeLayout selectCompetition, dateOfCompetition, orderCompetition, quickBetLayout;
    private List<Competition> competitionList;
    private Context context;
    private SwitchCompat modeSwitch;
    private TextView mStakeAmount;
    private TextView mStakeCurrency;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, and so fields such as competitionList, is kept across configuration
        // changes, while its views are built again in onCreateView.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_asian_type, container, false);
        initViews(view);
        setListeners();
        // Today and live modes hide the date filter. Live mode also hides the competition filter,
        // which leaves only the sort button.
        if (AppData.isToday() || AppData.isLive()) {
            dateOfCompetition.setVisibility(View.GONE);
        }
        if (AppData.isLive()) {
            selectCompetition.setVisibility(View.GONE);
        }
        return view;
    }

    private void setListeners() {
        selectCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each filter opens its screen through goActivity, which uses the new instance
                // only for its class.
                goActivity(new SelectCompetitionActivity());
            }
        });

        dateOfCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(new AsianSelectDateActivity());
            }
        });

        orderCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(new AsianSortCompetitionActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is removed while the switch is set from stored state, so restoring it does
        // not run checkQuickBetMode as if the user had flipped it. It is attached again right
        // after.
        modeSwitch.setOnCheckedChangeListener(null);
        onQuickBetModeChange(DataController.isQuickBetChecked);
        modeSwitch.setOnCheckedChangeListener(mSwitchListener);
        ViewController.getViewController().setCurrencyTextView(mStakeCurrency);
    }

    private void initViews(View view) {
        modeSwitch = view.findViewById(R.id.quickbet_switch);
        mStakeAmount = view.findViewById(R.id.quick_bet_stake_amount);
        mStakeCurrency = view.findViewById(R.id.quick_bet_currency);
        quickBetLayout = view.findViewById(R.id.quick_bet_layout);
        assianPrematchRv = view.findViewById(R.id.asian_prematch_rv);
        noEvents = view.findViewById(R.id.no_asian_games);
        filterLayout = view.findViewById(R.id.filter_layout);
        selectCompetition = view.findViewById(R.id.select_competition);
        orderCompetition = view.findViewById(R.id.sort_competition);
        dateOfCompetition = view.findViewById(R.id.competition_date);
        // Kept in a field so that scrollTo can move the list later.
        layoutManager = new LinearLayoutManager(getActivity());
        assianPrematchRv.setLayoutManager(layoutManager);
        adapter = new AsianCompetitionAdapter(getActivity());
        assianPrematchRv.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initInfo(boolean isFavorite) {
        // Prematch data is the default and live mode switches to the quick bet game. With no data
        // at all, the views stay as they are.
        Sport sport = DataController.getInstance().getAppData().getPrematchGameList();

        if (AppData.isLive()) {
            sport = DataController.getInstance().getAppData().getQuickBetGame();
        }
        if (sport == null) {
            return;
        }

        if (sport.getSports().size() > 0) {
            if (assianPrematchRv != null && noEvents != null && filterLayout != null) {
                assianPrematchRv.setVisibility(View.VISIBLE);
                noEvents.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                quickBetLayout.setVisibility(View.VISIBLE);
            }

            // Only the first entry of getSports is used; it is cast to SportsTypes to reach its
            // custom competition list.
            competitionList = ((SportsTypes) sport.getSports().get(0)).getCompetitionListCustom();
            if (getActivity() != null) {
                ViewController.getViewController().startLoaderGameView();
                // The saved value "sort_by_date" picks date order, and any other value falls back
                // to name order. Both sorts reorder the list returned by getCompetitionListCustom
                // in place. The loader starts only when the fragment is attached to an activity,
                // but it is stopped in either case.
                if (PrefsUtils.read(getActivity(), "sort_asian_competition_value").equals("sort_by_date")) {
                    sortByDate(((SportsTypes) sport.getSports().get(0)).getCompetitionListCustom());
                } else {
                    sortByCompetition(((SportsTypes) sport.getSports().get(0)).getCompetitionListCustom());
                }
            }
            ViewController.getViewController().stopLoaderGameView();


            drawGameList(isFavorite);
        } else {
            // The empty branch uses the same null check as above.
            if (assianPrematchRv != null && noEvents != null) {
                assianPrematchRv.setVisibility(View.GONE);
                noEvents.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Orders competitions by name, ignoring case; for example, "alpha" comes before "Beta".
     */
    private void sortByCompetition(List<Competition> competitionList) {
        Collections.sort(competitionList, new Comparator<Competition>() {
            @Override
            public int compare(Competition o1, Competition o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
    }

    /**
     * Each competition's own sortByDate runs first, so that get(0) reflects that order.
     * Competitions are then ordered by the start timestamp of that first game. For example, first
     * games at 200 and 100 put the second competition ahead of the first.
     */
    private void sortByDate(List<Competition> competitionList) {
        for (int i = 0; i < competitionList.size(); i++) {
            competitionList.get(i).sortByDate();
        }
        Collections.sort(competitionList, new Comparator<Competition>() {
            @Override
            public int compare(Competition o1, Competition o2) {
                return (int) ((Game) o1.getGame().get(0)).getStartTs() - (int) ((Game) o2.getGame().get(0)).getStartTs();
            }
        });
    }

    /**
     * Hands the current competitionList to the adapter and redraws every row. Nothing happens
     * until initViews has created the adapter.
     */
    private void drawGameList(boolean isFavorite) {
        if (adapter != null) {
            adapter.setCompetitionList(competitionList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared record of opened markets when the fragment leaves its activity.
        AppData.resetOpenedMarketList();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void scrollTo(int position) {
        // Called through AsianGameAdapter.OnScrollToPositionListener; jumps the list to the given
        // row.
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void setFavoriteColor(String color) {

    }

    public void goActivity(Activity activity) {
        // Builds an explicit intent from the passed instance's class and starts it from the host
        // activity, so the fragment must be attached when this runs.
        Intent intent = new Intent(getActivity(), activity.getClass());
        getActivity().startActivity(intent);
    }



    @Override
    public void onQuickBetModeChange(boolean state) {
        modeSwitch.setChecked(state);
        mStakeAmount.setText(DataController.quickBetStakeAmount);
        // Stake text uses accent2 when quick bet is on and the light quick bet color when it is
        // off.
        mStakeAmount.setTextColor(state ? ContextCompat.getColor(getContext(), R.color.accent2) : ContextCompat.getColor(getContext(), R.color.quick_bet_color_light));
        mStakeCurrency.setText(DataController.quickBetCurrency);
    }


    /**
     * Created together with the fragment, so onResume can detach and reattach this same listener.
     */
    private final CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
            // Passes the new state, the switch and the stake view to
            // ViewController.checkQuickBetMode, along with the fragment manager and this fragment
            // as the QuickBetModeInterface.
            ViewController.getViewController().checkQuickBetMode(getFragmentManager(), GameAsianTypeFragment.this, getContext(), modeSwitch, state, mStakeAmount);
        }
    };

}
