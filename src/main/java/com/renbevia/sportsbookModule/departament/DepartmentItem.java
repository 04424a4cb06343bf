package com.renbevia.sportsbookModule.departament;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One department of a country: the code sent and stored as birth department, and its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepartmentItem {

    @JsonProperty("code")
    private int code;

    @JsonProperty("name")
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
