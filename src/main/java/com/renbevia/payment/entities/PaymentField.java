/*
 * Describes one input field of a payment form as Jackson reads it from JSON, with unknown keys
 * skipped. Besides the plain values it keeps validation limits, a regexp and a list of options.
 * getOptsTitles and getOptsValue let a caller show the option titles and then map the picked title
 * back to the key to send.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * PaymentField is entity for all kinds of fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentField {

    String key;
    String type;
    String value;
    String title;
    String regexp;
    String scan;
    Opts[] opts;
    /**
     * Bound from the key maxLenght, and the next field from minLenght, spelled as the annotations
     * give them; both stay 0 when absent.
     */
    int maxLenght;
    int minLength;
    boolean disabled;
    boolean required;

    public int getMaxLenght() {
        return maxLenght;
    }

    @JsonProperty("maxLenght")
    public void setMaxLenght(int maxLenght) {
        this.maxLenght = maxLenght;
    }

    public int getMinLength() {
        return minLength;
    }

    @JsonProperty("minLenght")
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public String getRegexp() {
        return regexp;
    }

    @JsonProperty("regexp")
    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public Opts[] getOpts() {
        return opts;
    }

    @JsonProperty("opts")
    public void setOpts(Opts[] opts) {
        this.opts = opts;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @JsonProperty("disabled")
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isRequired() {
        return required;
    }

    @JsonProperty("required")
    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getScan() {
        return scan;
    }

    @JsonProperty("scan")
    public void setScan(String scan) {
        this.scan = scan;
    }

    @Override
    public String toString() {
        // Lists only key, type, title, value and the two flags; regexp, scan, opts and the length
        // limits are left out.
        return "PaymentField{" +
                "key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", disabled='" + disabled + '\'' +
                ", required='" + required + '\'' +
                '}';
    }

    /**
     * Returns the titles in the same order as opts, so index i of the result belongs to opts[i].
     */
    public String[] getOptsTitles() {
        String[] titles = new String[opts.length];
        for (int i = 0; i < opts.length; i++) {
            titles[i] = opts[i].getTitle();
        }
        return titles;
    }

    /**
     * Scans opts in order and returns the key of the first option whose title equals the argument,
     * so with duplicate titles the earlier one wins. With no match, or a null title, it returns an
     * empty string.
     */
    public String getOptsValue(String title) {
        for (int i = 0; i < opts.length; i++) {
            if (opts[i].getTitle().equals(title))
                return opts[i].getKey();
        }

        return "";
    }
}
