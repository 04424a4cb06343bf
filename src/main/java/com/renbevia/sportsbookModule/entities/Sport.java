/*
 * Holds the list of sport entries Jackson reads from the "sport" key, plus an id-keyed map of the
 * same entries. getSportsListMap builds the map and must run before update or addSports look
 * anything up. update applies incremental changes through the map, adding, merging or removing
 * sports. The search and restore helpers move games up within each sport and then drop sports left
 * with no games.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sport {
    /**
     * Mirrors sports by id. It is refreshed only by getSportsListMap, and update keeps it in step
     * as it applies changes.
     */
    private HashMap<String, SportsTypes> sportMap;

    private List<SportsTypes> sports;
    public List<SportsTypes> getSports() {
        return sports;
    }

    @JsonProperty("sport")
    public void setSports(List<SportsTypes> sports) {
        this.sports = sports;
    }


    /**
     * Builds a new map on every call and runs initAllMaps on each sport first. With duplicate ids
     * the later entry wins in the map while both stay in the list. A null list gives an empty map.
     */
    public HashMap<String, SportsTypes> getSportsListMap() {
        HashMap<String, SportsTypes> sportMap = new HashMap<String, SportsTypes>();

        if (sports != null)
            for (SportsTypes b : sports) {
                b.initAllMaps();
                sportMap.put(b.getId(),b);
            }
        this.sportMap=sportMap;
        return sportMap;
    }

    /**
     * Needs getSportsListMap() to have run first; otherwise sportMap is null and this throws. The
     * deleted flag is read from the incoming sport, not from the stored one.
     */
    public void update(List<SportsTypes> sportList) {
        for (SportsTypes b: sportList) {
            SportsTypes exist = sportMap.get(b.getId());
            // An existing sport is either removed from both the map and the list and has its
            // regions cleared, or merged in place. An unknown id is added to both and initialized.
            if(exist != null){
                if(b.isDeleted()) {
                    sportMap.remove(exist.getId());
                    sports.remove(exist);
                    exist.removeRegions();
                } else {
                    exist.update(b);
                }
            }else{
                sportMap.put(b.getId(),b);
                sports.add(b);
                b.initAllMaps();
            }
        }
    }

    /**
     * Sorting relies on SportsTypes being Comparable. A null list is left alone.
     */
    public void sortAll() {
        if(sports != null) {
            Collections.sort(sports);
        }
    }

    /**
     * Expects sports to be set. A null list throws here and in the other loops over getSports.
     */
    public void moveUpAllCompetitions() {
        for (SportsTypes st : getSports()) {
            st.moveUpAllCompetitions();
        }

    }

    public void moveUpAllGames() {
        for (SportsTypes st : getSports()) {
            st.moveUpAllGames();
        }
    }

    @Override
    public String toString() {
        String json="";
        Field[] fields=this.getClass().getDeclaredFields();
        for(Field field: fields){
            field.setAccessible(true);
            String name=field.getName();
            try {
                Object value=field.get(this);
                json+=" "+name+":"+(value != null ? value.toString() : "null");
            }
            catch(IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Removal goes through the iterator so sports can be dropped during the loop without a
     * ConcurrentModificationException.
     */
    public void moveUpAllGamesForSearch() {
        Iterator<SportsTypes> iter = getSports().iterator();
        while (iter.hasNext()) {
            SportsTypes st = iter.next();
            st.moveUpAllGamesForSearch();
            if (st.getGameListCustomMap().isEmpty())
                iter.remove();
        }
    }

    /**
     * The map is rebuilt first so the lookups match the current list. A sport already present gets
     * the incoming games, while a new one is appended to the list and enters the map only on the
     * next getSportsListMap call.
     */
    public void addSports(Sport sport) {
        getSportsListMap();
        for (SportsTypes tmpSport : sport.getSports()){
            SportsTypes existSport = sportMap.get(tmpSport.getId());
            if(existSport != null) {
                existSport.addGames(tmpSport.getCustomGameList());
            } else {
                sports.add(tmpSport);
            }
        }
    }

    /**
     * Works like moveUpAllGamesForSearch but passes the restore data to each sport, then drops
     * sports whose custom game map ends up empty.
     */
    public void setAllGames(HashMap<String, Game> restoreLineData, ArrayList<Game> restoreLineDataRemove) {
        Iterator<SportsTypes> iter = getSports().iterator();
        while (iter.hasNext()) {
            SportsTypes st = iter.next();
            st.moveUpAllGamesForSearch(restoreLineData, restoreLineDataRemove);
            if (st.getGameListCustomMap().isEmpty())
                iter.remove();
        }
    }

    /**
     * Sums the counts each sport reports. An empty list gives 0.
     */
    public int getAllGamesCount() {
        int size=0;
        for (SportsTypes st : getSports()) {
            size +=st.getAllGamesCount();
        }
        return size;
    }
}
