/*
 * Holds one sport at the top of a sport, region, competition and game tree, with id maps for
 * lookup and flat game and competition lists for display and search. initAllMaps builds regionMap
 * and each region's competition map, and update then uses them to merge incoming partial data. The
 * moveUp methods walk the regions to fill the flat lists and maps, linking each competition to its
 * region and to this sport's alias. countType follows whichever of game or competition was set
 * last, and getCount returns it.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SportsTypes implements Comparable<SportsTypes> {
    private int order;
    private String name;
    private String alias;
    private String id;
    private List<SportRegion> region;
    private List<Competition> competitionListCustom = new ArrayList<>();
    private String game = "";
    private String competition = "";
    private Game activeGame;
    private boolean deleted = false;
    private HashMap<String, Competition> competitionListCustomMap = new HashMap<>();
    private HashMap<String, Game> gameListCustomMap = new HashMap<>();
    private HashMap<Integer, SportRegion> regionMap = new HashMap<>();
    private ArrayList<Game> gameListCustom = new ArrayList<>();
    private int gameCount;
    private String countType;
    private int count;

    /**
     * Looks up each incoming region by id. A region flagged deleted locally is removed, and its
     * flat game list is cleared, while the incoming copy is ignored. A known region is merged, and
     * a new one gets its maps built, is linked to this sport and is appended. Needs initAllMaps or
     * getRegionListMap first and a non-null region list.
     */
    public void update(SportsTypes sportTypes) {
        updateSportsTypes(sportTypes);
        List<SportRegion> newRegionList = sportTypes.getRegion();
        if (newRegionList != null) {
            for (SportRegion newRegion : newRegionList) {
                SportRegion r = regionMap.get(newRegion.getId());
                if (r != null) {
                    if (r.isDeleted()) {
                        regionMap.remove(r.getId());
                        r.clearGames();
                        getRegion().remove(r);
                    } else
                        r.update(newRegion);
                } else {
                    newRegion.initMap();
                    newRegion.setCurrentSport(this);
                    regionMap.put(newRegion.getId(), newRegion);
                    getRegion().add(newRegion);
                }
            }
        }
    }

    public HashMap<String, Game> getGameListCustomMap() {
        return gameListCustomMap;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public HashMap<Integer, SportRegion> getRegionMap() {
        return regionMap;
    }

    public void setRegionMap(HashMap<Integer, SportRegion> regionMap) {
        this.regionMap = regionMap;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        // countType mirrors the last of setCompetition or setGame called, so getCount reports that
        // one.
        this.competition = competition;
        countType = competition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SportRegion> getRegion() {
        return region;
    }

    public void setRegion(List<SportRegion> region) {
        // Must be non-null; addCurrentSport iterates it straight away.
        this.region = region;
        addCurrentSport();
    }

    private void addCurrentSport() {
        for (SportRegion region : getRegion()) {
            region.setCurrentSport(this);
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
        countType = game;
    }

    private void updateSportsTypes(SportsTypes sportsTypes) {
        // Empty strings mean no change. Competition is applied before game, so if both are present
        // countType ends up as the game value.
        if (!sportsTypes.getCompetition().equals("")) {
            setCompetition(sportsTypes.getCompetition());
        }
        if (!sportsTypes.getGame().equals("")) {
            setGame(sportsTypes.getGame());
        }
    }

    /**
     * Sorts regions by order, then sorts only the competitions of the first region after that
     * sort, which is the lowest-order region.
     */
    public void sortAll() {
        if (region != null) {
            Collections.sort(region);
            if (region.size() != 0 && region.get(0).getCompetition() != null) {
                Collections.sort(region.get(0).getCompetition());
            }
        }
    }

    /**
     * Rebuilds and replaces regionMap from the current list but, unlike initAllMaps, does not
     * build each region's competition map; needs a non-null region list.
     */
    public HashMap<Integer, SportRegion> getRegionListMap() {
        HashMap<Integer, SportRegion> map = new HashMap<>();
        for (SportRegion region : region) {
            map.put(region.getId(), region);
        }
        regionMap = map;
        return map;
    }

    public void moveUpAllGames() {
        // Starts a fresh id map but leaves gameListCustom as it was.
        gameListCustomMap = new HashMap<>();
        for (SportRegion region : getRegion()) {
            region.setAllGames(gameListCustomMap, region, getAlias());
        }
    }

    public void moveUpAllGamesForSearch() {
        // Fresh map and list, so the result holds only this sport's games, in region, competition
        // and game order.
        gameListCustomMap = new HashMap<>();
        gameListCustom = new ArrayList<>();
        for (SportRegion region : getRegion()) {
            region.setAllGames(gameListCustomMap, gameListCustom, region, getAlias());
        }
    }

    /**
     * Fills the caller's containers without clearing them, so several sports can share one map and
     * list; this sport then keeps references to those shared objects.
     */
    public void moveUpAllGamesForSearch(HashMap<String, Game> gameListCustomMap, ArrayList<Game> gameListCustom) {
        for (SportRegion region : getRegion()) {
            region.setAllGames(gameListCustomMap, gameListCustom, region, getAlias());
        }
        this.gameListCustomMap = gameListCustomMap;
        this.gameListCustom = gameListCustom;
    }

    /**
     * Skips a region with no competition list and goes on with the regions after it.
     */
    public void moveUpAllCompetitions() {
        // Both containers are reset even when there are no regions, giving empty results; a
        // competition id met twice keeps the later one in the map but appears twice in the list.
        competitionListCustom = new ArrayList<>();
        competitionListCustomMap = new HashMap<>();
        if (getRegion() != null) {
            for (SportRegion sportRegion : getRegion()) {
                if (sportRegion.getCompetition() == null)
                    continue;
                for (Competition competition : sportRegion.getCompetition()) {
                    competition.setRegion(sportRegion);
                    competition.setSportsTypesAlias(getAlias());
                    competitionListCustom.add(competition);
                    competitionListCustomMap.put(competition.getId(), competition);
                }
            }
        }
    }

    public List<Competition> getCompetitionListCustom() {
        return competitionListCustom;
    }

    public void setCompetitionListCustom(List<Competition> competitionListCustom) {
        this.competitionListCustom = competitionListCustom;
    }

    public HashMap<String, Competition> getCompetitionListCustomMap() {
        return competitionListCustomMap;
    }

    public void initAllMaps() {
        // Reset before the null check, so a null region list leaves an empty map rather than a
        // stale one.
        regionMap = new HashMap<>();
        if (region == null)
            return;
        for (SportRegion r : region) {
            regionMap.put(r.getId(), r);
            r.initMap();
        }
    }

    @Override
    public int compareTo(SportsTypes o) {
        return this.order - o.getOrder();
    }

    /**
     * Sorts the stored list in place on every call and returns that same list, not a copy.
     */
    public List<Game> getCustomGameList() {
        Collections.sort(gameListCustom);
        return gameListCustom;
    }

    /**
     * De-duplicates by game id through gameListCustomMap: a game whose id is already present is
     * skipped, not updated, and a null list is a no-op.
     */
    public void addGames(List<Game> gameList) {
        if (gameList == null) {
            return;
        }
        for (Game newGame : gameList) {
            if (gameListCustomMap.get(newGame.getId()) == null) {
                gameListCustom.add(newGame);
                gameListCustomMap.put(newGame.getId(), newGame);
            }
        }
    }

    /**
     * Rebuilds the flat lists and takes the first game, in region then competition order, as the
     * active game; needs at least one game, or get(0) throws IndexOutOfBoundsException.
     */
    public void margeAllEvents() {
        moveUpAllGamesForSearch();
        activeGame = gameListCustom.get(0);
        activeGame.margeAllEvents();
    }

    public Game getActiveGame() {
        return activeGame;
    }

    /**
     * Iterates competitionListCustom, so moveUpAllCompetitions must run first for current
     * competitions to be sorted.
     */
    public void sortCustomGames() {
        for (Competition competition : competitionListCustom) {
            competition.sortCustomGames();
        }
    }

    /**
     * Empties each region's flat list and this sport's game and competition lists, but keeps the
     * regions, regionMap and competitionListCustomMap; needs a non-null region list.
     */
    public void removeRegions() {
        for (SportRegion sportRegion : region) {
            sportRegion.clearGames();
        }
        gameListCustom.clear();
        competitionListCustom.clear();
        gameListCustomMap.clear();
    }

    /**
     * Returns null until setGame or setCompetition has run.
     */
    public String getCount() {
        return countType;
    }

    public int getAllGamesCount() {
        int count = 0;
        for (SportRegion region : region) {
            count += region.getAllGamesCount();
        }
        return count;
    }
}
