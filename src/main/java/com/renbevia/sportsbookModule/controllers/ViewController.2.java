package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.renbevia.sportsbookModule.activities.AccountActivity;
import com.renbevia.sportsbookModule.activities.AddressVerificationActivity;
import com.renbevia.sportsbookModule.activities.BetLimitsActivity;
import com.renbevia.sportsbookModule.activities.CashOutActivity;
import com.renbevia.sportsbookModule.activities.ChangePasswordActivity;
import com.renbevia.sportsbookModule.activities.CloseAccountActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.GameLimitsActivity;
import com.renbevia.sportsbookModule.activities.LossLimitsActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.MyListsActivityTab;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.SelfExclusionActivity;
import com.renbevia.sportsbookModule.activities.TimeOutActivity;
import com.renbevia.sportsbookModule.activities.WalletActivity;
import com.renbevia.sportsbookModule.activities.webview.RealityCheckActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipSwipe;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.asian_view.BaseAsianTypeListFragment;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.navigationDrawer.NavigationDrawer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;

/**
 * Central point for screen navigation in the sportsbook. Activities and most fragments are held
 * through WeakReference so that being registered here does not keep them alive. Every getter
 * backed by a weak reference returns null when nothing was set or the object has been collected.
 */
public class ViewController {

    /********************************************************************************************************************
     * \[ VARIABLES ]\
     ********************************************************************************************************************/
    private static ViewController controller;

    private WeakReference<Activity> activity;
    private WeakReference<Activity> currentActivity;


    private WeakReference<NavigationDrawer> mainNavigationDrawer;

    private FragmentManager fragmentManager;
    private int viewId;

    private WeakReference<GameDefaultTypeFragment> gameDefaultTypeFragment;
    private WeakReference<GameHorseRaceTypeFragment> gameHorseRaceTypeFragment;

    /**
     * One bundle is shared by every competitions fragment created on return. Values put here
     * persist across those instances.
     */
    private Bundle bundle = new Bundle();
    /**
     * These list fragments are created once and reused on each navigation. Only the competitions
     * fragment is replaced, when coming back to it.
     */
    private SportsTypeFragment sportsTypeFragment = new SportsTypeFragment();
    private RegionTypeFragment regionTypeFragment = new RegionTypeFragment();
    private CompetitionTypeFragment competitionTypeFragment = new CompetitionTypeFragment();
    private BaseAsianTypeListFragment gameListTypeFragment = new GameListTypeFragment();
    private BaseAsianTypeListFragment quickBetTypeFragment = new QuickBetTypeFragment();

    /**
     * All three history slots start on the sports list. Until the user navigates, restoring either
     * the live or the prematch view lands on the sports screen.
     */
    private WeakReference<Fragment> lastActiveView = new WeakReference<>(sportsTypeFragment);
    private WeakReference<Fragment> lastPrematchView = new WeakReference<>(sportsTypeFragment);
    private WeakReference<Fragment> lastLiveView = new WeakReference<>(sportsTypeFragment);

    /********************************************************************************************************************
     * \[ METHODS ]\
     ********************************************************************************************************************/

    public void closeBetSlip() {
        // The bet slip is optional. Both open and close do nothing until one is set.
        if (betSlipSwipe != null) {
            betSlipSwipe.setPanelStateCollapsed();
        }
    }

    public void openBetSlip(){
        if (betSlipSwipe != null) {
            betSlipSwipe.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    public void setMainNavigationDrawer(DrawerLayout drawerLayout, Activity activity) {
        this.mainNavigationDrawer = new WeakReference<>(new NavigationDrawer(drawerLayout, activity));
    }

    /**
     * Remembers the manager and container id. The animated transitions below reuse them, so this
     * must be called before any of those.
     */
    public void setFragmentContent(FragmentManager fragmentManager, int viewId, Fragment fragment) {
        this.fragmentManager = fragmentManager;
        this.viewId = viewId;
        // lastActiveView decides what performBack and the live/prematch save do next, so it must
        // always match the shown screen.
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContent(fragmentManager, viewId, fragment);
        }
    }

    public void setFragmentGame(FragmentManager fragmentManager, int viewId, Fragment fragment){
        // Adds the fragment on top of the container rather than replacing it, under the tag
        // "game_fragment". It does not change lastActiveView, so back handling does not see this
        // fragment.
        fragmentManager.beginTransaction()
                .add(viewId, fragment, "game_fragment")
                .commit();

    }

    private WeakReference<AccountDetailsFragment> accountDetailsFragment;


    public AccountDetailsFragment getAccountDetailsFragment(){
        return isReferenceNotNull(accountDetailsFragment) ? accountDetailsFragment.get() : null;
    }

    public void setAccountDetailsFragment(AccountDetailsFragment fragment){
        accountDetailsFragment = new WeakReference<>(fragment);
    }

    /**
     * Uses the manager and container stored by setFragmentContent. The drawer performs the actual
     * transaction, and nothing is shown when the drawer is not registered.
     */
    public void setFragmentContentAnimationToRight(Fragment fragment) {
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContentAnimation(fragmentManager, viewId, fragment);
        }
    }

    public void setFragmentContentAnimationToLeft(Fragment fragment) {
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContentAnimationBack(fragmentManager, viewId, fragment);
        }
    }

    private WeakReference<MainActivity> mainActivity;

    public MainActivity getMainActivity() {
        return isReferenceNotNull(mainActivity) ? mainActivity.get() : null;
    }


    /**
     * Each activity setter also makes that activity the current one. The most recent registration
     * wins, whichever screen it came from.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = new WeakReference<>(mainActivity);
        this.currentActivity = new WeakReference<>(this.mainActivity.get());
    }

    private WeakReference<GameActivity> gameActivity;

    public GameActivity getGameActivity() {
        return isReferenceNotNull(gameActivity) ? gameActivity.get() : null;
    }


    public void setGameActivity(GameActivity gameActivity) {
        this.gameActivity = new WeakReference<>(gameActivity);
        this.currentActivity = new WeakReference<>(this.gameActivity.get());
    }



    public void backFragmentGameList() {
        setFragmentContentAnimationToLeft(gameListTypeFragment);
    }

    public void backFragmentSportList() {
        setFragmentContentAnimationToLeft(sportsTypeFragment);
    }

    public void backToFragment(Fragment fragment) {
        setFragmentContentAnimationToLeft(fragment);
    }

    public void backFragmentRegionList() {
        setFragmentContentAnimationToLeft(regionTypeFragment);
    }

    public void backFragmentCompetitions() {
        // The shared bundle keeps this flag set for every later use. A fresh fragment is created
        // on each return so the arguments can be attached before it is shown.
        bundle.putBoolean("comingBackToCompetitionsFragment", true);
        competitionTypeFragment = new CompetitionTypeFragment();
        competitionTypeFragment.setArguments(bundle);
        setFragmentContentAnimationToLeft(competitionTypeFragment);
    }

    public void backFragmentQuickBet() {
        setFragmentContentAnimationToLeft(quickBetTypeFragment);
    }

    public RegionTypeFragment getRegionFragment() {
        return regionTypeFragment;
    }

    public BaseAsianTypeListFragment getGameListTypeFragment() {
        return gameListTypeFragment;
    }

    public void setFragmentGameList() {
        setFragmentContentAnimationToRight(gameListTypeFragment);
    }
    public void setFragmentRegionList() {
        setFragmentContentAnimationToRight(regionTypeFragment);
    }

    public void setFragmentCompetitionList() {
        setFragmentContentAnimationToRight(competitionTypeFragment);
    }

    public void setFragmentQuickBetList() {
        setFragmentContentAnimationToRight(quickBetTypeFragment);
    }


    private CircularProgress registrationLoader;

    public CircularProgress getRegistrationLoader() {
        return registrationLoader;
    }

    public void setRegistrationLoader(CircularProgress registrationLoader) {
        this.registrationLoader = registrationLoader;
    }





    public void setFragmentActiveGame() {
        if(isReferenceNotNull(gameActivity)){
            // Work is posted to the game activity's UI thread. Nothing happens if that activity is
            // not registered or has been collected.
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The live state comes from the current game. The sport, however, comes from
                    // the global active sport id for the matching mode.
                    // getFragmentActiveGameNewInstance reads the sport from the game itself
                    // instead.
                    if (DataController.getInstance().getCurrentGame().isLive()) {
                        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.HORSE_RACING) {
                            gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                            setFragmentContentAnimationToRight(gameHorseRaceTypeFragment.get());
                        } else {
                            gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                            setFragmentContentAnimationToRight(gameDefaultTypeFragment.get());
                        }
                    } else {
                        if (AppData.getSportTypeById(AppData.activeSportIdPrematch) == SportType.HORSE_RACING) {
                            gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                            setFragmentContentAnimationToRight(gameHorseRaceTypeFragment.get());
                        } else {
                            gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                            activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                            setFragmentContentAnimationToRight(gameDefaultTypeFragment.get());
                        }
                    }
                }
            });
        }

    }

    /**
     * Creates a new game fragment of the matching type on every call and records it as the active
     * game fragment. Unlike setFragmentActiveGame, it does not display the fragment. It requires a
     * current game with its competition and region set.
     */
    public Fragment getFragmentActiveGameNewInstance() {

        Game game = DataController.getInstance().getCurrentGame();
        if (game.isLive()) {
            // A live game takes its sport id directly from the region. A prematch game reads it
            // through the region's current sport. The two lookups must stay in step with how each
            // kind of game is filled.
            if( AppData.getSportTypeById(game.getCompetition().getRegion().getSportId()) == SportType.HORSE_RACING ){
                gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                return gameHorseRaceTypeFragment.get();
            }else{
                gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                return gameDefaultTypeFragment.get();
            }
        }else{
            if(AppData.getSportTypeById(game.getCompetition().getRegion().getCurrentSport().getId()) == SportType.HORSE_RACING){
                gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameHorseRaceTypeFragment.get());
                return gameHorseRaceTypeFragment.get();
            }else{
                gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                activeGameFragmentInterface = new WeakReference<>(gameDefaultTypeFragment.get());
                return gameDefaultTypeFragment.get();
            }
        }

    }

    public void startActiveGameActivity(String id) {
        // The intent carries no extras, so the id reaches the new screen only through
        // AppData.activeGameId. The id is stored even when no activity is registered and nothing
        // is started.
        AppData.activeGameId = id;
        if(isReferenceNotNull(activity)){
            Intent intent = new Intent(activity.get(), GameActivity.class);
            activity.get().startActivity(intent);
        }
    }

    public CompetitionTypeFragment getCompetitionListFragment() {
        return competitionTypeFragment;
    }

    public GameDefaultTypeFragment getGameDefaultTypeFragment() {
        return isReferenceNotNull(gameDefaultTypeFragment) ? gameDefaultTypeFragment.get() : null;
    }

    public GameHorseRaceTypeFragment getGameHorseRaceTypeFragment() {
        return isReferenceNotNull(gameHorseRaceTypeFragment) ? gameHorseRaceTypeFragment.get() : null;
    }

    public void setGameHorseRaceTypeFragment(GameHorseRaceTypeFragment fragment){
        gameHorseRaceTypeFragment = new WeakReference<>(fragment);
    }

    public BaseAsianTypeListFragment getQuickBetTypeFragment() {
        return quickBetTypeFragment;
    }

    /**
     * Points at whichever game fragment was created last, horse racing or default.
     */
    private WeakReference<ViewUpdater> activeGameFragmentInterface;

    // 1 switches to live: the prematch view is saved and the last live view restored
    public void changeSportType(int sportType) {
        if (sportType == 1) {
            saveLastPrematchView();
            getLastLiveViewCall();
        } else {
            saveLastLiveView();
            getLastPrematchViewCall();
        }
    }

    /**
     * Saves the current screen into the slot of the mode now active. getLastSportTypeView reads
     * from that same slot.
     */
    public void saveSportType() {
        if (AppData.isLive()) {
            saveLastLiveView();
        } else {
            saveLastPrematchView();
        }
    }

    public void getLastSportTypeView() {
        if (AppData.isLive()) {
            getLastLiveViewCall();
        } else {
            getLastPrematchViewCall();
        }
    }

    public void getLastPrematchViewCall() {
        if (isReferenceNotNull(lastPrematchView)) {
            // The checks run in order and the first match wins. GameListTypeFragment and
            // QuickBetTypeFragment are both BaseAsianTypeListFragment, so both land in the
            // asian-list branch. That branch then picks a path from AppData.isLive().
            if (lastPrematchView.get() instanceof SportsTypeFragment) {
                SportsbookController.getInstance().backFromRegion();
            } else if (lastPrematchView.get() instanceof RegionTypeFragment) {
                SportsbookController.getInstance().backFromCompetition();
            } else if (lastPrematchView.get() instanceof CompetitionTypeFragment) {
                SportsbookController.getInstance().backFromGameListView();
            } else if (lastPrematchView.get() instanceof BaseAsianTypeListFragment) {
                if (AppData.isLive()) {
                    SportsbookController.getInstance().backFromGameView();
                } else {
                    SportsbookController.getInstance().backFromQuickBet();
                }
            } else if (lastPrematchView.get() instanceof QuickBetTypeFragment) {
                SportsbookController.getInstance().backFromGameView();
            }else if (lastPrematchView.get() instanceof GameDefaultTypeFragment) {
                SportsbookController.getInstance().selectFromQuickBetView(AppData.activeGameIdPrematch);
            }
        }
    }

    /**
     * Live mode records no region or competition screens. A sports-list entry is restored through
     * the quick-bet path.
     */
    public void getLastLiveViewCall() {
        if (isReferenceNotNull(lastLiveView)) {
            if (lastLiveView.get() instanceof SportsTypeFragment) {
                SportsbookController.getInstance().backFromQuickBet();
            } else if (lastLiveView.get() instanceof BaseAsianTypeListFragment) {
                if (AppData.isLive()) {
                    SportsbookController.getInstance().backFromQuickBet();
                } else {
                    SportsbookController.getInstance().backFromGameView();
                }
            } else if (lastLiveView.get() instanceof GameDefaultTypeFragment) {
                SportsbookController.getInstance().selectFromQuickBetView(AppData.activeGameIdLive);
            }
        }
    }

    private void saveLastPrematchView() {
        // The slot takes the same reference object, not a copy. Later navigation replaces
        // lastActiveView with a new reference, so the saved view stays as it was.
        lastPrematchView = lastActiveView;
    }

    private void saveLastLiveView() {
        lastLiveView = lastActiveView;
    }

    /**
     * Returns true only when the sports list was active, after clearing sports. Every other screen
     * steps back one level and still returns false. Returns false when no active view is recorded.
     */
    public boolean performBack() {
        if (isReferenceNotNull(lastActiveView)) {
            if (lastActiveView.get() instanceof SportsTypeFragment) {
                SportsbookController.getInstance().clearSports();
                return true;
            } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                SportsbookController.getInstance().clearRegion(true);
                SportsbookController.getInstance().backFromRegion();
            } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                SportsbookController.getInstance().clearCompetition();
                SportsbookController.getInstance().backFromCompetition();
            } else if (lastActiveView.get() instanceof BaseAsianTypeListFragment) {

                // The asian-list screen means quick bet in live mode and the game list in prematch
                // mode. The clear call runs before the back navigation in each branch.
                if (AppData.isLive()) {
                    SportsbookController.getInstance().clearQuickBet();
                    SportsbookController.getInstance().backFromQuickBet();
                } else {
                    SportsbookController.getInstance().clearGameList();
                    SportsbookController.getInstance().backFromGameListView();
                }
            } else if (lastActiveView.get() instanceof QuickBetTypeFragment) {
                SportsbookController.getInstance().clearQuickBet();
                SportsbookController.getInstance().backFromQuickBet();
            } else if (lastActiveView.get() instanceof ViewUpdater) {
                mainActivity.get().onToolbarChange(false);
                SportsbookController.getInstance().clearActiveGame();
                SportsbookController.getInstance().backFromGameView();
            }
        }
        return false;
    }

    private WeakReference<AccountActivity> accountActivity;

    public AccountActivity getAccountActivity() {
        return isReferenceNotNull(accountActivity) ? accountActivity.get() : null;
    }


    public void setAccountActivity(AccountActivity accountActivity) {
        this.accountActivity = new WeakReference<>(accountActivity);
        this.currentActivity = new WeakReference<>(this.accountActivity.get());
    }

    private WeakReference<AddressVerificationActivity> addressVerificationActivity;

    public void setAddressVerificationActivity(AddressVerificationActivity addressVerificationActivity) {
        this.addressVerificationActivity = new WeakReference<>(addressVerificationActivity);
        this.currentActivity = new WeakReference<>(this.addressVerificationActivity.get());
    }


    private WeakReference<MyListsActivityTab> myListsActivityTab;

    public MyListsActivityTab getMyListsActivityTab() {
        return isReferenceNotNull(myListsActivityTab) ? myListsActivityTab.get() : null;
    }


    public void setMyListsActivityTab(MyListsActivityTab myListsActivityTab) {
        this.myListsActivityTab = new WeakReference<>(myListsActivityTab);
        this.currentActivity = new WeakReference<>(this.myListsActivityTab.get());
    }

    private WeakReference<RegistrationActivity> contestsActivity;

    public RegistrationActivity getContestsActivity() {
        return isReferenceNotNull(contestsActivity) ? contestsActivity.get() : null;
    }


    public void setContestsActivity(RegistrationActivity contestsActivity) {
        this.contestsActivity = new WeakReference<>(contestsActivity);
        this.currentActivity = new WeakReference<>(this.contestsActivity.get());
    }

    /**
     * Returns the reference itself. Callers must check get() for null, both before any activity
     * registers and after collection.
     */
    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    private BetSlipSwipe betSlipSwipe;




    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs;

    public MyBetsActivityTabs getMyBetsActivityTabs() {
        return isReferenceNotNull(myBetsActivityTabs) ? myBetsActivityTabs.get() : null;
    }


    public void setMyBetsActivityTabs(MyBetsActivityTabs myBetsActivityTabs) {
        this.myBetsActivityTabs = new WeakReference<>(myBetsActivityTabs);
        this.currentActivity = new WeakReference<>(this.myBetsActivityTabs.get());
    }

    private WeakReference<CashOutActivity> cashOutActivity;

    public CashOutActivity getCashOutActivity() {
        return isReferenceNotNull(cashOutActivity) ? cashOutActivity.get() : null;
    }


    public void setCashOutActivity(CashOutActivity cashOutActivity) {
        this.cashOutActivity = new WeakReference<>(cashOutActivity);
        this.currentActivity = new WeakReference<>(this.cashOutActivity.get());
    }

    private WeakReference<WalletActivity> walletActivity;

    public WalletActivity getWalletActivity() {
        return isReferenceNotNull(walletActivity) ? walletActivity.get() : null;
    }


    public void setWalletActivity(WalletActivity walletActivity) {
        this.walletActivity = new WeakReference<>(walletActivity);
        this.currentActivity = new WeakReference<>(this.walletActivity.get());
    }

    /**
     * Does nothing when the account activity is not registered or has been collected.
     */
    public void setBonusAccountView() {
        if(isReferenceNotNull(accountActivity)) {
            accountActivity.get().performAction(8, "");
        }
    }

    public void setAccountActivityData(){
        if(isReferenceNotNull(accountActivity)){
            accountActivity.get().setAccountData();
        }
    }

    private WeakReference<ChangePasswordActivity> changePasswordActivity;
    public ChangePasswordActivity getChangePasswordActivity(){
        return isReferenceNotNull(changePasswordActivity) ? changePasswordActivity.get() : null;
    }
    public void setChangePasswordActivity(ChangePasswordActivity changePasswordActivity){
        this.changePasswordActivity = new WeakReference<>(changePasswordActivity);
        this.currentActivity = new WeakReference<>(this.changePasswordActivity.get());
    }


    private WeakReference<SelfExclusionActivity> selfExclusionActivity;
    public void setSelfExclusionActivity(SelfExclusionActivity selfExclusionActivity){
        this.selfExclusionActivity = new WeakReference<>(selfExclusionActivity);
        this.currentActivity = new WeakReference<>(this.selfExclusionActivity.get());
    }

    private WeakReference<RealityCheckActivity> realityCheckActivity;
    public void setRealityCheckActivity(RealityCheckActivity realityCheckActivity){
        this.realityCheckActivity = new WeakReference<>(realityCheckActivity);
        this.currentActivity = new WeakReference<>(this.realityCheckActivity.get());
    }

    private WeakReference<CloseAccountActivity> closeAccountActivity;
    public void setCloseAccountActivity(CloseAccountActivity closeAccountActivity){
        this.closeAccountActivity = new WeakReference<>(closeAccountActivity);
        this.currentActivity = new WeakReference<>(this.closeAccountActivity.get());
    }

    private WeakReference<GameLimitsActivity> gameLimitsActivity;
    public void setGameLimitsActivity(GameLimitsActivity gameLimitsActivity){
        this.gameLimitsActivity = new WeakReference<>(gameLimitsActivity);
        this.currentActivity = new WeakReference<>(this.gameLimitsActivity.get());
    }

    private WeakReference<BetLimitsActivity> betLimitsActivity;
    public void setBetLimitsActivity(BetLimitsActivity betLimitsActivity){

        this.betLimitsActivity = new WeakReference<>(betLimitsActivity);
        this.currentActivity = new WeakReference<>(this.betLimitsActivity.get());
    }

    private WeakReference<LossLimitsActivity> lossLimitsActivity;
    public void setLossLimitsActivity(LossLimitsActivity lossLimitsActivity){
        this.lossLimitsActivity = new WeakReference<>(lossLimitsActivity);
        this.currentActivity = new WeakReference<>(this.lossLimitsActivity.get());
    }

    private WeakReference<TimeOutActivity> timeOutActivity;
    public void setTimeOutActivity(TimeOutActivity timeOutActivity){
        this.timeOutActivity = new WeakReference<>(timeOutActivity);
        this.currentActivity = new WeakReference<>(this.timeOutActivity.get());
    }
}
