package com.renbevia.sportsbookModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One choice of a select field: the key is sent, the value is shown. Both keep the JSON type the
 * form gave them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FieldMap {

    @JsonProperty("key")
    private Object key;

    @JsonProperty("value")
    private Object value;

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
