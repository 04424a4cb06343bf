/*
 * Holds one payment method as Jackson reads it from the JSON list, with unknown keys skipped: its
 * name, id, icon, amount limits, form fields and per-currency info notes. Setter annotations map
 * snake_case and mixed keys such as has_amount, PaymentSystem_id and info_notes onto camelCase
 * fields. Getters expose these fields to the code that draws the method and its form. Per-currency
 * detail is reached by calling getInfoNotes and then getCurrentInfo with a currency code.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Payment Method is entity which contain all details about payment system including fields
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethod {
    String message;
    String name;
    String infoText;
    /**
     * Both limits stay as the strings sent in max_amount and min_amount; nothing here parses or
     * compares them.
     */
    String maxAmount;
    String minAmount;
    String paymentSystemIconUrl;
    List<PaymentField> fields;
    int paymentSystemId;
    boolean hasAmount;
    /**
     * Defaults to false, so an absent has_active_request key reads as no active request.
     */
    boolean hasActiveRequest = false;
    /**
     * Filled through setHasActiveMethod from the active_request_method key and read back through
     * getActiveRequestMethod.
     */
    private String activeRequestMethod;
    String verifyRequestUrl;
    String amountFieldTitle;
    InfoNotes infoNotes;
    /**
     * Both flags start false and stay so unless the isSavable or isScanable keys are present.
     */
    boolean isSavable = false;
    boolean isScanable = false;

    public String getAmountFieldTitle() {
        return amountFieldTitle;
    }

    @JsonProperty("has_active_request")
    public void setHasActiveRequest(boolean hasActiveRequest) {
        this.hasActiveRequest = hasActiveRequest;
    }

    /**
     * Despite its name, this stores the method string, not a flag.
     */
    @JsonProperty("active_request_method")
    public void setHasActiveMethod(String activeRequestMethod) {
        this.activeRequestMethod = activeRequestMethod;
    }

    @JsonProperty("verify_request_url")
    public void setVerifyRequestUrl(String verifyRequestUrl) {
        this.verifyRequestUrl = verifyRequestUrl;
    }

    @JsonProperty("amount_field_title")
    public void setAmountFieldTitle(String amountFieldTitle) {
        this.amountFieldTitle = amountFieldTitle;
    }

    public InfoNotes getInfoNotes() {
        return infoNotes;
    }

    @JsonProperty("info_notes")
    public void setInfoNotes(InfoNotes infoNotes) {
        this.infoNotes = infoNotes;
    }

    public String getActiveRequestMethod() {
        return activeRequestMethod;
    }

    public String getInfoText() {
        return infoText;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    public boolean isHasActiveRequest() {
        return hasActiveRequest;
    }

    public String getVerifyRequestUrl() {
        return verifyRequestUrl;
    }

    @JsonProperty("infotext")
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    /**
     * get the icon url of payment method
     *
     * @return icon link
     */
    public String getPaymentSystemIconUrl() {
        return paymentSystemIconUrl;
    }


    @JsonProperty("PaymentSystemIconUrl")
    public void setPaymentSystemIconUrl(String paymentSystemIconUrl) {
        this.paymentSystemIconUrl = paymentSystemIconUrl;
    }


    /**
     * get the name of Payment method e.g Bank Transfer / Cash at office
     *
     * @return name of payment method
     */
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get the unique id of payment method
     *
     * @return payment system id
     */

    public int getPaymentSystem_id() {
        // Returns the same field as getPaymentSystemId, so both getters always agree.
        return paymentSystemId;
    }

    public boolean isHasAmount() {
        return hasAmount;
    }

    /**
     * get the fields of payment method
     *
     * @return list of fileds belong to method
     */
    public List<PaymentField> getFields() {
        return fields;
    }

    @JsonProperty("fields")
    public void setFields(List<PaymentField> fields) {
        this.fields = fields;
    }

    @JsonProperty("PaymentSystem_id")
    public void setPaymentSystemId(int paymentSystemId) {
        this.paymentSystemId = paymentSystemId;
    }

    @JsonProperty("has_amount")
    public void setHasAmount(boolean hasAmount) {
        this.hasAmount = hasAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    @JsonProperty("max_amount")
    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    @JsonProperty("min_amount")
    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSavable() {
        return isSavable;
    }

    @JsonProperty("isSavable")
    public void setSavable(boolean savable) {
        isSavable = savable;
    }

    /**
     * Although named like a getter, this takes a value. The annotation makes Jackson use it as the
     * setter for isScanable, and the no-argument overload below reads the value back.
     */
    @JsonProperty("isScanable")
    public void isScanable(boolean scanable) {
        isScanable = scanable;
    }

    public boolean isScanable() {
        return isScanable;
    }

}
