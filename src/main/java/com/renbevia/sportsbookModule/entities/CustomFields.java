/*
 * Holds competition and game lists read from JSON, skipping unknown keys. Its reflective toString
 * prints each field as " name:value".
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomFields {

    private List<Competition> competition;

    private List<Game> game;


    public List<Competition> getCompetition() {
        return competition;
    }

    public List<Game> getGame() {
        return game;
    }

    @Override
    public String toString() {
        String tvs = "";
        Field[] fields = this.getClass().getDeclaredFields();

        for (Field f : fields) {
            f.setAccessible(true);
            String name = f.getName();
            try {
                Object val = f.get(this);
                // Each list is printed through its own toString, so the output includes every
                // contained Competition and Game as those classes render them.
                tvs += " " + name + ":" + (val != null ? val.toString() : "null");
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return tvs;
    }
}
