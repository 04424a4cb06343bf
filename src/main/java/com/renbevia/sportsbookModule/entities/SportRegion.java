/*
 * Models one region of a sport as Jackson builds it: a list of competitions, a competitionMap
 * keyed by competition id, and a flat allGames list built from every competition's games.
 * Assigning the competition list links each competition back to this region. initMap must run
 * before update, because update looks up incoming competitions in competitionMap, and setAllGames
 * must run before a removal, because removal deletes games from allGames. Regions sort by
 * ascending order.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SportRegion implements Comparable<SportRegion> {
    private String sportId;
    private int id;
    private int order;
    private String alias;
    private String name;
    private List<Competition> competition;
    private HashMap<String, Competition> competitionMap;
    private List<Game> allGames;
    private String game = "";
    private SportsTypes currentSport;
    private boolean deleted = false;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getSportId() {
        return sportId;
    }

    @JsonProperty("sport_id")
    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public List<Competition> getCompetition() {
        return competition;
    }

    @JsonProperty("competition")
    public void setCompetition(List<Competition> competition) {
        this.competition = competition;
        // The list must not be null here, since addCurrentRegion iterates it at once.
        addCurrentRegion();
    }

    @Override
    public int compareTo(SportRegion o) {
        // Ascending by order: 3 against 5 gives -2, so the order-3 region sorts first.
        return this.order - o.getOrder();
    }

    /**
     * Replaces any earlier map and recurses so each competition builds its own map; needs a
     * non-null competition list.
     */
    public void initMap() {
        competitionMap = new HashMap<>();
        for (Competition competition : getCompetition()) {
            competitionMap.put(competition.getId(), competition);
            competition.initMap();
        }
    }

    /**
     * Merges an incoming partial region. A known competition whose local copy is flagged deleted
     * is dropped from the map, the list and allGames, and its incoming data is ignored. Any other
     * known competition is merged in place with the shared allGames list, and an unknown one is
     * initialised and appended. A null incoming list changes only the game string.
     */
    public void update(SportRegion sportRegion) {
        updateRegion(sportRegion);
        List<Competition> newCompetitionList = sportRegion.getCompetition();
        if (newCompetitionList != null) {
            for (Competition newComp : newCompetitionList) {
                Competition c = competitionMap.get(newComp.getId());
                if (c != null) {
                    if (c.isDeleted()) {
                        competitionMap.remove(c.getId());
                        competition.remove(c);
                        for (Game s : c.getGame()) {
                            allGames.remove(s);
                        }
                        continue;
                    }
                    c.update(newComp, allGames);
                } else {
                    newComp.initMap();
                    competitionMap.put(newComp.getId(), newComp);
                    getCompetition().add(newComp);
                }
            }
        }
    }

    private void updateRegion(SportRegion sportR) {
        // An empty incoming game string means no change, so a partial update keeps the current
        // value.
        if (!sportR.getGame().equals("")) {
            setGame(sportR.getGame());
        }
    }

    private void addCurrentRegion() {
        for (Competition competition : getCompetition()) {
            competition.setCurrentRegion(this);
        }
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public List<Game> getAllGames() {
        return allGames;
    }

    /**
     * Rebuilds allGames from scratch and registers each game in the caller's map by id; a later
     * game with the same id replaces the earlier map entry, but both stay in allGames.
     */
    public void setAllGames(HashMap<String, Game> gameListCustomMap, SportRegion region, String alias) {
        this.allGames = new ArrayList<>();
        for (Competition competition : getCompetition()) {
            competition.setRegion(region);
            competition.setSportsTypesAlias(alias);
            for (Game game : competition.getGame()) {
                game.setCompetition(competition);
                allGames.add(game);
                gameListCustomMap.put(game.getId(), game);
            }
        }
    }

    private void setClearOrder() {
        this.order = 9999;
    }

    /**
     * Same walk as the overload above, but also appends each game to the caller's list, which is
     * not cleared first.
     */
    public void setAllGames(HashMap<String, Game> gameListCustomMap, ArrayList<Game> gameListCustom, SportRegion region, String alias) {
        this.allGames = new ArrayList<>();
        for (Competition competition : getCompetition()) {
            competition.setRegion(region);
            competition.setSportsTypesAlias(alias);
            for (Game game : competition.getGame()) {
                game.setCompetition(competition);
                allGames.add(game);
                gameListCustomMap.put(game.getId(), game);
                gameListCustom.add(game);
            }
        }
    }

    /**
     * Only empties the flat list; competitions keep their own games, so getAllGamesCount is
     * unchanged.
     */
    public void clearGames() {
        allGames.clear();
    }

    /**
     * Counts through the competitions rather than allGames, so it works before setAllGames has
     * run.
     */
    public int getAllGamesCount() {
        int count = 0;
        for (Competition competition : getCompetition()) {
            count += competition.getAllGamesCount();
        }
        return count;
    }

    public SportsTypes getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(SportsTypes currentSport) {
        this.currentSport = currentSport;
    }

    /**
     * Keeps the smallest order seen: from 5, setNewOrder(3) gives 3 and a later setNewOrder(7)
     * leaves 3.
     */
    public void setNewOrder(int order) {
        if (order < this.order) {
            this.order = order;
        }
    }
}
