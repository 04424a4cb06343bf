/*
 * Top-level wrapper that the registration response is parsed into; it keeps only registration_data
 * and ignores any other top-level key.
 */
package com.renbevia.sportsbookModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationModel {
    /**
     * Stays null when the key is absent, a case RegistrationPresenter.onResponse checks before
     * building pages.
     */
    @JsonProperty("registration_data")
    private RegistrationData registrationData;

    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    public void setRegistrationData(RegistrationData registrationData) {
        this.registrationData = registrationData;
    }
}
