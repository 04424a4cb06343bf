/*
 * Shows a horse race's runners in a retained ListView fragment, driven by one HorseRacingManager
 * that is created in onCreate and bound to the view in onActivityCreated. A full initInfo takes
 * the first game of the active-game tree, starts horse-racing data through SportsbookController
 * with that game's XML and racing id, and requests its video. Every initInfo then reads the events
 * and each-way data of the first market. The adapter is built only after updateHorseView has
 * fetched the Race, and adapter refreshes are posted to the UI thread. Streaming stops on pause
 * and restarts on resume when the manager's wasStreamPlaying flag is set.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.types.GameHorseRaceTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.managers.HorseRacingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for laying out game with horse race type
 */

public class GameHorseRaceTypeFragment extends Fragment implements QuickBetModeInterface, ViewUpdater {
    /**
     * Created once with AppData.isLive(). The retained instance keeps it when the view is
     * recreated.
     */
    private HorseRacingManager manager;
    private Game mCurrentGame;
    /**
     * Runners of the first market. It starts as an empty list and keeps its last value when the
     * market list is empty.
     */
    private List<Event> mEventList = new ArrayList<>();
    /**
     * Set once by updateHorseView. Until then no adapter is created.
     */
    private Race mRace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        manager = new HorseRacingManager(AppData.isLive());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView rootView = (ListView) inflater.inflate(R.layout.types_listview, container, false);
        rootView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        rootView.setDividerHeight(1);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the ListView from onCreateView, so the manager binds to that list.
        manager.setMainView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasStreamPlaying is never set in this class. It carries whatever state the manager
        // holds.
        if (manager.wasStreamPlaying) {
            manager.onStartStreaming();
        }
        onQuickBetModeChange(DataController.isQuickBetChecked);
        ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
    }

    @Override
    public void onPause() {
        super.onPause();
        manager.onStopStreaming();
    }

    public HorseRacingManager getHorseManager() {
        return manager;
    }

    @Override
    public void onQuickBetModeChange(boolean state) {
        manager.onQuickBetModeChange(state);
    }

    /**
     * Any exception ends the call with a printed stack trace. This covers an empty list at any
     * level of the active-game tree, or an update before any full load has set mCurrentGame.
     */
    public void initInfo(boolean isUpdate) {

        try {
            if (!isUpdate) {
                SportsTypes currentSport = (SportsTypes) DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
                SportRegion currentRegion = (SportRegion) currentSport.getRegion().get(0);
                Competition currentCompetition = (Competition) currentRegion.getCompetition().get(0);

                mCurrentGame = (Game) currentCompetition.getGame().get(0);
                // The XML getter name is kept as declared. The racing id is passed as a string.
                SportsbookController.getInstance().initHorseRacing(mCurrentGame.getInfo().getHorseXml().getHorceCXml(),
                        String.valueOf(mCurrentGame.getInfo().getHorseXml().getRacingId()));


                // The video request is made only on a full load, not on each update.
                manager.requestVideoUri(mCurrentGame);

            }

            List<MarketMarged> marketMargedList = mCurrentGame.getMarketMarged();
            if (marketMargedList.size() > 0) {
                mEventList = marketMargedList.get(0).getEvent();
                manager.setRaceSecondaryInfo(marketMargedList.get(0).getEachWayData());
            }
            if (mEventList != null) {

                // The adapter is created once, and only when the race is known and the fragment is
                // attached. Later calls only notify it.
                if ((manager.getAdapter() == null) && mRace != null) {
                    if (getActivity() != null) {
                        manager.setAdapter(new GameHorseRaceTypeAdapter(getContext(), mEventList, mRace));
                    }
                }
                if (getActivity() != null && manager.getAdapter() != null) {
                    getActivity().runOnUiThread(mRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first call fetches the race from AppData and sets the header. Later calls keep that race
     * and only refresh through initInfo(true), which skips the full load.
     */
    public void updateHorseView() {
        if (mRace == null) {
            mRace = DataController.getInstance().getAppData().getHorseRace();
            manager.setRaceMainInfo(mRace);
        }
        initInfo(true);
    }

    private final Runnable mRunnable = new Runnable() {
        public void run() {
            manager.notifyAdapter();
        }
    };

    @Override
    public void onDestroy() {
        // onDestroy always releases the manager, since onCreate always builds it.
        manager.releaseResources();
        super.onDestroy();
    }

    @Override
    public void notifyViewUpdate(boolean isUpdated) {
        initInfo(isUpdated);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void performAction(int actionType, String value) {

    }
}
