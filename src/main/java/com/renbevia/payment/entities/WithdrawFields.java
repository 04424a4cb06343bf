/*
 * Describes one withdrawal form field as Jackson reads it, with unknown keys skipped. Its options
 * can be looked up in both directions: title to key for sending, and key to title for showing a
 * stored value.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawFields {
    String key;
    String type;
    String value;
    String label;
    boolean isDisabled;
    Opts[] opts;

    public String getLabel() {
        return label;
    }

    /**
     * The label comes from the JSON title key.
     */
    @JsonProperty("title")
    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

    public Opts[] getOpts() {
        return opts;
    }

    @JsonProperty("opts")
    public void setOpts(Opts[] opts) {
        this.opts = opts;
    }

    public String getKey() {
        return key;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    @JsonProperty("disabled")
    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public String[] getOptsTitles() {
        String[] titles = new String[opts.length];
        for (int i = 0; i < opts.length; i++) {
            titles[i] = opts[i].getTitle();
        }
        return titles;
    }

    /**
     * Returns the key of the first option whose title matches, or an empty string when none does.
     */
    public String getOptsValue(String title) {
        for (int i = 0; i < opts.length; i++) {
            if (opts[i].getTitle().equals(title))
                return opts[i].getKey();
        }

        return "";
    }

    /**
     * Works as the reverse of getOptsValue: the first option whose key equals value gives its
     * title, for example when showing a saved key. Null opts or no match gives an empty string.
     */
    public String getTitleByKey(String value){
        if(opts != null){

            for (int i = 0; i < opts.length; i++) {
                if (opts[i].getKey().equals(value))
                    return opts[i].getTitle();
            }

        }
        return "";
    }

}
