package com.renbevia.sportsbookModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of the server-defined registration form: its title (a string-resource name) and its
 * fields in display order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageDto {

    @JsonProperty("page_title")
    private String pageTitle;

    @JsonProperty("page_fields")
    private List<PageField> pageFields;

    public String getPageTitle() {
        return pageTitle;
    }

    public List<PageField> getPageFields() {
        return pageFields;
    }
}
