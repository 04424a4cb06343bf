/*
 * Drives sportsbook navigation. Each select method records the choice in static AppData fields,
 * switches the fragment through ViewController and requests the next level's data from
 * NetworkController. The back methods step up one level and reload the level above. Prematch goes
 * sport, region, competition, game list, quick bet, then game. Live mode jumps from sport to quick
 * bet, and the prematch Asian layout jumps from sport to game list. For that reason the region,
 * competition and game list handlers return early in live mode.
 */
package com.renbevia.sportsbookModule.controllers;

import android.app.Activity;
import android.text.TextUtils;

import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;

import java.util.ArrayList;
import java.util.List;

public class SportsbookController {

    /**
     * Created eagerly, so the three collaborator singletons are fetched when this class loads.
     */
    private static SportsbookController sportsbookController = new SportsbookController();
    private NetworkController networkController;
    private DataController dataController;
    private ViewController viewController;
    public static boolean changeSpinnerForGame = false;

    private SportsbookController() {
        networkController = NetworkController.getNetworkController();
        dataController = DataController.getInstance();
        viewController = ViewController.getViewController();
    }

    public static SportsbookController getInstance() {
        return sportsbookController;
    }

    public void setSportType(int activeType) {
        // Choosing the type already active does nothing, so the view is not switched again.
        if (AppData.activeType == activeType)
            return;
        AppData.activeType = activeType;
        changeSportType(AppData.activeType);
    }

    private void changeSportType(int activeType) {
        viewController.changeSportType(activeType);
    }

    public void makeSearch(String searchText) {
        // Backslashes must be escaped before quotes. a"b becomes a\"b this way, whereas escaping
        // quotes first would double the inserted backslash into a\\"b. A null searchText throws.
        searchText = searchText.replace("\\", "\\\\");
        searchText = searchText.replace("\"", "\\\"");
        AppData.setSearchString(searchText);
        networkController.searchCall();
    }

    public void selectFromSportList(SportsTypes value) {
        dataController.clearSports();
        // With the Asian layout, prematch loads future competitions and goes straight to the game
        // list without storing the prematch sport id. Plain prematch stores that id for the later
        // region and competition loads.
        if (!AppData.isLive()) {
            if (dataController.getAppConfig().getMain().isAsianType()) {
                networkController.getAsianFutureCompetitions(value.getId());
                viewController.setFragmentGameList();
            } else {
                AppData.activeSportIdPrematch = value.getId();
                AppData.activeSportNamePrematch = value.getName();
                viewController.setFragmentRegionList();
                networkController.getPreMatchRegions(value.getId());
            }
        } else {
            AppData.activeSportIdLive = value.getId();
            AppData.activeSportNameLive = value.getName();
            viewController.setFragmentQuickBetList();
            networkController.getLiveQuickBetList(value.getId());
        }
    }

    public void selectFromRegionList(String activeRegionId) {
        // Wraps the single id in a one-element list so the list overload handles both cases.
        selectFromRegionList(new ArrayList<String>() {{
            add(activeRegionId);
        }});
    }
    public void selectFromRegionList(List<String> activeRegionId) {
        // Regions are only used in prematch, so the call is ignored in live mode.
        if (AppData.isLive()) {
            return;
        }
        dataController.clearRegions();
        AppData.activeRegionId = activeRegionId;
        viewController.setFragmentCompetitionList();
        networkController.getPreMatchCompetitions(AppData.activeSportIdPrematch, activeRegionId);
    }

    public void selectFromCompetitionList(String activeCompetitionId) {
        selectFromCompetitionList(new ArrayList<String>() {{
            add(activeCompetitionId);
        }});
    }
    public void selectFromCompetitionList(List<String> activeCompetitionId) {
        if (AppData.isLive()) {
            return;
        }
        dataController.clearCompetition();
        AppData.activeCompetitionId = activeCompetitionId;
        viewController.setFragmentGameList();
        networkController.getPreMatchGames(activeCompetitionId);
    }

    public void selectFromGameList(String activeGameListId) {
        selectFromGameList(new ArrayList<String>() {{
            add(activeGameListId);
        }});
    }
    public void selectFromGameList(List<String> activeGameListId) {
        if (AppData.isLive())
            return;
        AppData.activeGameListId = activeGameListId;
        viewController.setFragmentQuickBetList();
        networkController.getPreMatchQuickBetGames(activeGameListId);
    }

    public void selectFromQuickBetView(String activeGameId) {
        // activeGameId is always set. The live or prematch copy is also set, chosen by the current
        // mode, and the back methods later reset it to "-1".
        dataController.clearQuickBet();
        AppData.activeGameId = activeGameId;

        if (AppData.isLive()) {
            AppData.activeGameIdLive = activeGameId;
        } else {
            AppData.activeGameIdPrematch = activeGameId;
        }
        viewController.startActiveGameActivity(activeGameId);
    }

    public void navigateToSelectedGame(Game game) {
        // Stored first because goToGame reads the game back from DataController.
        DataController.getInstance().setCurrentGame(game);
        ViewController.getViewController().startActiveGameActivity(game.getId());
    }

    /**
     * Rebuilds AppData for DataController's current game so the back methods land on that game's
     * lists. The game, its competition and its region must all be non-null.
     */
    public void goToGame() {
        changeSpinnerForGame = false;
        Game game = DataController.getInstance().getCurrentGame();
        Competition competition = game.getCompetition();
        SportRegion region = competition.getRegion();
        String sportId = region.getSportId();

        // Type 0 fills the whole prematch path with one-element lists: game 7 in competition 3 of
        // region 2 gives ["7"], ["3"] and ["2"]. Any other type only sets the live sport id.
        // selectFromQuickBetView then picks the game slot from AppData.isLive(), not from the
        // type.
        if (game.getType() == 0) {

            ArrayList<String> gameListId = new ArrayList<>();
            gameListId.add(game.getId() + "");
            AppData.activeGameListId = gameListId;

            ArrayList<String> competitionId = new ArrayList<>();
            competitionId.add(competition.getId() + "");
            AppData.activeCompetitionId = competitionId;

            ArrayList<String> regionIdId = new ArrayList<>();
            regionIdId.add(region.getId() + "");
            AppData.activeRegionId = regionIdId;

            AppData.activeSportIdPrematch = sportId;
            selectFromQuickBetView(game.getId());
        } else {
            AppData.activeSportIdLive = sportId;
            selectFromQuickBetView(game.getId());
        }
    }

    public void selectFromSearchView(Game gameId) {
        // The sport type is saved before the game view opens so backFromSearchedGameView can
        // restore it. isFromSearch tells backFromGameView how the game was reached.
        viewController.saveSportType();
        AppData.isFromSearch = true;
        viewController.setFragmentActiveGame();
        networkController.getActiveGame(gameId.getId());
    }

    public void backFromSearchedGameView() {
        viewController.getLastSportTypeView();
    }

    public void backFromRegion() {
        if (AppData.isLive()) {
            return;}
        AppData.activeSportIdPrematch = "-1";
        viewController.backFragmentSportList();
        networkController.getPreMatchSports();
    }

    public void backFromCompetition() {
        if (AppData.isLive()) {
            return;
        }
        dataController.clearCompetition();
        // Unticks the competitions chosen in the list and drops the region selection. Regions are
        // then reloaded for the sport still stored in AppData.
        viewController.getCompetitionListFragment().clearCheckedCompetitionList();
        AppData.activeRegionId = null;
        viewController.backFragmentRegionList();
        networkController.getPreMatchRegions(AppData.activeSportIdPrematch);
    }

    public void backFromGameListView() {
        if (AppData.isLive()) {
            return;
        }
        dataController.clearGameList();
        // The Asian layout skipped regions and competitions on the way in, so backing out returns
        // to the sport list.
        if (dataController.getAppConfig().getMain().isAsianType()) {
            viewController.backFragmentSportList();
            networkController.getPreMatchSports();
        } else {
            viewController.backFragmentCompetitions();
            networkController.getPreMatchCompetitions(AppData.activeSportIdPrematch, AppData.activeRegionId);
        }
    }

    public void backFromQuickBet() {
        dataController.clearQuickBet();
        // The Asian layout and live mode both return to the sport list and reload live sports.
        // Only non-Asian prematch returns to the game list of the stored competitions.
        if (dataController.getAppConfig().getMain().isAsianType()) {
            AppData.activeSportIdLive = "-1";
            viewController.backFragmentSportList();
            networkController.getLiveSports();
        } else if (AppData.isLive()) {
            AppData.activeSportIdLive = "-1";
            viewController.backFragmentSportList();
            networkController.getLiveSports();
        } else {
            viewController.backFragmentGameList();
            networkController.getPreMatchGames(AppData.activeCompetitionId);
        }
    }

    public void backFromGameView() {
        dataController.clearActiveGame();
        // For a game opened from search, no fragment is changed here. Only the game id is reset,
        // and in live mode the quick bet list is also reloaded. Otherwise the view steps back to
        // the quick bet list in live mode or to the game list in prematch.
        if (AppData.isFromSearch) {
            if (!AppData.isLive())
                AppData.activeGameIdPrematch = "-1";
            else {
                AppData.activeGameIdLive = "-1";
                networkController.getLiveQuickBetList(AppData.activeSportIdLive);
            }
        } else {
            if (AppData.isLive()) {
                viewController.backFragmentQuickBet();
                AppData.activeGameIdLive = "-1";
                networkController.getLiveQuickBetList(AppData.activeSportIdLive);
            } else {
                viewController.backFragmentGameList();
                AppData.activeGameIdPrematch = "-1";
                networkController.getPreMatchGames(AppData.activeCompetitionId);
            }
        }
    }

    public void clearRegion(boolean isPrematch) {
        dataController.clearRegions();
    }

    public void clearSports(){
        dataController.clearSports();
    }

    public void clearCompetition(){
        dataController.clearCompetition();
    }

    public void clearGameList(){
        dataController.clearGameList();
    }

    public void clearQuickBet(){
        dataController.clearQuickBet();
    }

    public void clearActiveGame(){
        dataController.clearActiveGame();
    }


    public void initHorseRacing(String info, String externalId) {
        // Null or empty info is ignored. Spaces are removed and the text is split on "/", keeping
        // trailing empty parts, and the second part is requested: "x / 12" requests "12". info
        // must contain "/", or the index throws.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        String temp = info.replace(" ", "");
        String[] temp2 = temp.split("/", -1);
        DataController.getInstance().getAppData().setCurrentRaceId(externalId);
        networkController.getHorseRaceData(temp2[1]);
    }

    public void setContext(Activity context){
    }
}
