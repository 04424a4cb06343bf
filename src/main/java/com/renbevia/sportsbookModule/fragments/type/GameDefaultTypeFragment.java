/*
 * Shows the betting markets of the current game in a retained fragment. Layout, streaming and
 * animation work go to a per-sport manager, which is picked from the game's sport type when the
 * view is created. If DataController has no current game, the fragment returns to the welcome
 * screen and finishes the activity. Each notifyViewUpdate runs initInfo, which does a full load
 * from the active-game tree or a manager refresh, then replays the last-event animation and hands
 * the market list to the manager's adapter. After view creation, manager and managerInterface
 * refer to the same object.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.managers.BasketballManager;
import com.renbevia.sportsbookModule.managers.BasketballShotsManager;
import com.renbevia.sportsbookModule.managers.DefaultManager;
import com.renbevia.sportsbookModule.managers.HorseRacingManager;
import com.renbevia.sportsbookModule.managers.SoccerManager;
import com.renbevia.sportsbookModule.managers.SportTypeManager;
import com.renbevia.sportsbookModule.managers.TennisManager;

import java.util.ArrayList;
import java.util.List;

public class GameDefaultTypeFragment extends Fragment implements QuickBetModeInterface, ViewUpdater {

    /**
     * The sport-specific manager built in onViewCreated. It is released when a different one
     * replaces it, or in onDestroy.
     */
    private SportTypeManager manager;
    private Game mCurrentGame;
    /**
     * The same instance as manager, seen through ManagerInterface for the streaming and last-event
     * calls. It stays null until onViewCreated finds a game, which is why onPause checks it.
     */
    private ManagerInterface managerInterface;
    /**
     * Replaced on every initInfo with the current game's markets, then handed to the manager's
     * adapter.
     */
    private List<MarketMarged> mMarketList = new ArrayList<>();

    /**
     * Passed into manager.expandHeaderRows and replaced by its return value. The first call gets
     * true, and each later call gets whatever the manager returned last time.
     */
    private boolean mFirstTimeExpanding = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps manager and the flags across configuration changes, so
        // onViewCreated can run again while an older manager is still set.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.listview_expandable, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The game is read from the shared DataController singleton, not from fragment arguments.
        mCurrentGame = DataController.getInstance().getCurrentGame();

        if (mCurrentGame != null) {
            // The sport id is taken from game, then competition, then region, then current sport,
            // and AppData maps it to the SportType that picks the manager.
            SportType sportType = AppData.getSportTypeById(mCurrentGame.getCompetition().getRegion().getCurrentSport().getId());
            boolean isLive = mCurrentGame.isLive();
            switch (sportType) {
                case FOOTBALL: {
                    managerInterface = new SoccerManager(isLive);
                    break;
                }
                case TENNIS: {
                    managerInterface = new TennisManager(isLive);
                    break;
                }
                case BASKETBALL: {
                    managerInterface = new BasketballManager(isLive);
                    break;
                }
                case HORSE_RACING: {
                    managerInterface = new HorseRacingManager(isLive);
                    break;
                }
                case BASKETBALL_SHOTS: {
                    managerInterface = new BasketballShotsManager(isLive);
                    break;
                }
                case DEFAULT: {
                    managerInterface = new DefaultManager(isLive);
                    break;
                }
                default:
                    break;
            }
            // A retained fragment that recreates its view already holds a manager, so the old one
            // frees its resources before the new one takes its place.
            if (manager != null && manager != managerInterface) {
                manager.releaseResources();
            }
            manager = (SportTypeManager) managerInterface;
            // The manager binds its own views to this fragment's inflated root.
            manager.setMainView(view);
        } else {
            // With no current game there is nothing to show, so the welcome activity is started
            // with true and this activity finishes.
            WelcomeViewActivity.startActivity(getActivity(), true);
            getActivity().finish();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // manager is null if no game was found when the view was created.
        if (manager != null) {
            manager.checkRadioAnimations();
            // Reapplies the global quick-bet flag, so a toggle made while this screen was paused
            // takes effect.
            onQuickBetModeChange(DataController.isQuickBetChecked);
            ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (managerInterface != null) {
            // The playing state is read before onStopStreaming and stored in the manager's
            // wasStreamPlaying field.
            manager.wasStreamPlaying = manager.isStreamingPlaying();
            managerInterface.onStopStreaming();
            managerInterface.clearAnimSets();
        }
    }

    @Override
    public void onQuickBetModeChange(boolean state) {
        manager.onQuickBetModeChange(state);
    }

    /**
     * A full load (isUpdate false) takes the first sport, region, competition and game of the
     * active game and sets the header info. An update only asks the manager to refresh. If the
     * sports list is empty on a full load, mCurrentGame keeps the game set in onViewCreated.
     */
    public void initInfo(boolean isUpdate) {


        if (!isUpdate) {
            if (DataController.getInstance().getAppData().getActiveGame().getSports().size() > 0) {
                SportsTypes currentSport = (SportsTypes) DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
                SportRegion currentRegion = (SportRegion) currentSport.getRegion().get(0);
                Competition currentCompetition = (Competition) currentRegion.getCompetition().get(0);

                mCurrentGame = (Game) currentCompetition.getGame().get(0);

                mMarketList = mCurrentGame.getMarketMarged();

                manager.setMatchMainInfo(mCurrentGame, currentCompetition.getName(), currentSport.getAlias(), currentRegion.getAlias());
            }
        } else {
            manager.updateMatchMainInfo();
        }
        // false means the animation plays only if the event changed, none is running, or none is
        // stored yet.
        animateLastEvent(false);

        if (mCurrentGame.getMarketMarged() != null) {
            mMarketList = mCurrentGame.getMarketMarged();


            // isUpdate is passed on so the manager can tell a first fill from a refresh.
            manager.setListViewAdapter(mMarketList, isUpdate);
            if (getActivity() != null) {
                // runOnUiThread runs the header expansion on the main thread, at once if already
                // on it.
                getActivity().runOnUiThread(mRunnable);
            }
        }

    }

    /**
     * Returns with no effect if the animated layout or the event is missing. Once the layout is
     * ready, the event is replayed with false if the manager has none stored, its type or side
     * changed, no animation is active, or animForce is set. Before that, it is applied with true
     * only when the score asks for a statistics or score update.
     */
    public void setLastEvent(LastEvent lastEvent, boolean animForce) {
        if (manager.animatedLayout == null || lastEvent == null) {
            return;
        }
        if (manager.isAnimatedLayoutReady) {
            if ((managerInterface.getLastEvent() == null) || hasLastEventChanged(lastEvent) || managerInterface.isCurrentAnimationNull() || animForce) {
                managerInterface.onLastEvent(lastEvent, false);
            }
        } else {
            if (mCurrentGame.getScore().isNeedUpdateStatistics() || mCurrentGame.getScore().isNeedUpdateScore()) {
                managerInterface.onLastEvent(lastEvent, true);
            }
        }
    }

    /**
     * Compares type id and side. For example, the same type id with a different side counts as
     * changed.
     */
    private boolean hasLastEventChanged(LastEvent lastEvent) {
        return lastEvent.getTypeId() != managerInterface.getCurrentLastEventTypeId() || lastEvent.getSide() != managerInterface.getCurrentLastEventSide();
    }

    public SportTypeManager getManager() {
        return manager;
    }

    /**
     * fromUpdate is passed as animForce, so update-driven calls always replay the animation once
     * the layout is ready.
     */
    public void animateLastEvent(boolean fromUpdate) {
        setLastEvent(mCurrentGame.getLastEvent(), fromUpdate);
    }

    public Game getCurrentGame() {
        return mCurrentGame;
    }

    private final Runnable mRunnable = new Runnable() {
        public void run() {
            mFirstTimeExpanding = manager.expandHeaderRows(mFirstTimeExpanding);
        }
    };

    @Override
    public void onDestroy() {
        if (manager != null) {
            manager.releaseResources();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void notifyViewUpdate(boolean isUpdated) {
        // Data pushes arrive here. isUpdated selects a refresh (true) or a full load (false).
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
