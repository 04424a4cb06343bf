/*
 * Holds a CMS response made of a Page, a status string and a message. Unknown JSON keys are
 * ignored, and toString lists every field by reflection.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CMSItem {

    @JsonProperty("page")
    private Page page;

    @JsonProperty("status")
    private String status;

    private String message;

    public String getStatus() {
        return status;
    }

    public Page getPage() {
        return page;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Emits " name:value" for each declared field, with "null" for unset ones, giving output
        // such as " page:null status:ok message:null".
        String tvs = "";
        Field[] fields = this.getClass().getDeclaredFields();

        for (Field f : fields) {
            f.setAccessible(true);
            String name = f.getName();
            try {
                Object val = f.get(this);
                tvs += " " + name + ":" + (val != null ? val.toString() : "null");
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return tvs;
    }
}
