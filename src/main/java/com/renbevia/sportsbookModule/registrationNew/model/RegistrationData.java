/*
 * Holds the page list found under pages. This class has no ignoreUnknown, so with Jackson's
 * default settings an unexpected key inside registration_data fails the parse.
 */
package com.renbevia.sportsbookModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RegistrationData {
    @JsonProperty("pages")
    private List<PageDto> pages;

    public List<PageDto> getPageDtos() {
        return pages;
    }

    public void setPageDtos(List<PageDto> pageDtos) {
        this.pages = pageDtos;
    }
}
