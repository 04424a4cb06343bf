/*
 * Holds the games of one competition, links each game back to it, and merges later updates into
 * the stored games. initMap must run before either update method, because both look up games in
 * gameMap by id. New games are added to the map, to the list and, in the first overload, to the
 * caller's result list; games already flagged deleted are dropped from all of them. The natural
 * order is by the order value, and the game list can be sorted by start time or by Game's own
 * ordering.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition implements Comparable<Competition>{


    private String name;

    private String id;

    private int sportId;

    private SportRegion parentRegion;

    private List<Game> game = new ArrayList<>();

    private int order;

    private String orderValue;

    private HashMap<String, Game> gameMap;

    private boolean deleted = false;

    private String mSportsTypesAlias;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Game> getGame() {
        return game;
    }

    public void setGame(List<Game> game) {
        this.game = game;
        // Each game is told its competition right after assignment. Games added later through
        // getGame().add skip that link.
        this.addCurrentGame();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSportId() {
        return sportId;
    }

    @JsonProperty("sport_id")
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    private void addCurrentGame() {
        for (Game game : game) {
            game.addCurrentCompetition(this);
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @JsonProperty("order")
    public void setOrderValue(String order) {
        // Keeps the raw text and parses it. Null or non-numeric input such as "abc" sets order to
        // -999, which sorts that competition before any with a higher order.
        this.orderValue = order;
        try {
            this.order = Integer.parseInt(order);
        } catch (NumberFormatException | NullPointerException e) {
            this.order = -999;
        }
    }

    public void sortByDate() {
        Collections.sort(game, new Comparator<Game>() {
            public int compare(Game object1, Game object2) {
                // Sorts ascending by start timestamp, so the earlier game comes first.
                return (int) object1.getStartTs() - (int) object2.getStartTs();
            }
        });

    }

    public void initMap() {
        gameMap = new HashMap<>();
        List<Game> games = getGame();
        for (Game g : games) {
            gameMap.put(g.getId(), g);
            // Also calls initMap on every game; update makes the same call for a game it adds
            // later.
            g.initMap();
        }
    }

    public void update(Competition competition, List<Game> resultGames) {
        updateCompetition(competition);
        List<Game> games = competition.getGame();
        if (games != null) {
            for (Game g : games) {
                Game gameToUpdate = gameMap.get(g.getId());
                if (gameToUpdate != null) {
                    // The deleted flag checked belongs to the stored game, not the incoming one. A
                    // stored game marked deleted is removed from the map, the list and resultGames
                    // instead of being updated.
                    if (gameToUpdate.isDeleted()) {
                        gameMap.remove(g.getId());
                        this.game.remove(gameToUpdate);
                        resultGames.remove(gameToUpdate);
                    } else {
                        gameToUpdate.update(g);
                    }
                } else {
                    // A game not seen before is initialized and registered in the map, the own
                    // list and resultGames. A later update carrying the same id therefore updates
                    // it instead of adding a duplicate.
                    g.initMap();
                    resultGames.add(g);
                    gameMap.put(g.getId(), g);
                    getGame().add(g);
                }
            }
        }


    }

    public void update (Competition competition){
        updateCompetition(competition);
        List<Game> games = competition.getGame();
        if(games!=null){
        for (Game g : games) {
            Game gameToUpdate = gameMap.get(g.getId());
            if (gameToUpdate != null) {
                if (gameToUpdate.isDeleted()) {
                    gameMap.remove(g.getId());
                    this.game.remove(gameToUpdate);
                } else {
                    gameToUpdate.update(g);
                }
            } else {
                g.initMap();
                gameMap.put(g.getId(), g);
                getGame().add(g);
            }
        }
            }
    }

    private void updateCompetition(Competition competition) {
    }

    public SportRegion getRegion() {
        return parentRegion;
    }

    public void setRegion(SportRegion region) {
        this.parentRegion = region;
    }

    public String getSportsTypesAlias() {
        return mSportsTypesAlias;
    }

    public void setSportsTypesAlias(String sportsTypesAlias) {
        this.mSportsTypesAlias = sportsTypesAlias;
    }

    public void sortCustomGames(){
        Collections.sort(game);
    }

    public void setCurrentRegion(SportRegion reg) {
        parentRegion = reg;
    }

    private void addCurrentCompetition() {
        for (Game g : getGame()) {
            g.setCurrentGame(this);
        }
    }

    public int getAllGamesCount() {
        return game.size();
    }

    @Override
    public int compareTo(Competition o) {
        // Sorts ascending by order: orders 2 and 5 give -3, so order 2 comes first.
        return order - o.getOrder();
    }
}
