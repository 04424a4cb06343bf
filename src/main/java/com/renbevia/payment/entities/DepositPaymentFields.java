/*
 * Holds a form description that Jackson reads from JSON. The setters' @JsonProperty names bind
 * keys such as FormType, PaymentSystem_id and PaymentSystem_name to plain fields, and the getters
 * hand the values back to callers. isActionExist lets a caller tell whether the reply carries a
 * non-empty action to follow.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DepositPaymentFields {

    String formType;
    String method;
    String action;
    List<DepositFields> fields;
    String message;
    String status;
    String confirmationMessage;
    /**
     * Starts false, so it stays false when the JSON has no feeConfirmation key.
     */
    boolean feeConfirmation = false;
    /**
     * Bound from the PaymentSystem_id key through its setter, and stays 0 when that key is absent.
     */
    int paymentSystemId;
    String paymentSystemName;

    public boolean isFeeConfirmation() {
        return feeConfirmation;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    @JsonProperty("feeConfirmation")
    public void setFeeConfirmation(boolean feeConfirmation) {
        this.feeConfirmation = feeConfirmation;
    }

    @JsonProperty("confirmationMessage")
    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    @JsonProperty("PaymentSystem_id")
    public void setPaymentSystemId(int paymentSystemId) {
        this.paymentSystemId = paymentSystemId;
    }

    public String getPaymentSystemName() {
        return paymentSystemName;
    }

    @JsonProperty("PaymentSystem_name")
    public void setPaymentSystemName(String paymentSystemName) {
        this.paymentSystemName = paymentSystemName;
    }

    public String getFormType() {
        return formType;
    }

    @JsonProperty("FormType")
    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getMethod() {
        return method;
    }

    @JsonProperty("method")
    public void setMethod(String method) {
        this.method = method;
    }

    public String getAction() {
        return action;
    }

    @JsonProperty("action")
    public void setAction(String action) {
        this.action = action;
    }

    public List<DepositFields> getFields() {
        return fields;
    }

    @JsonProperty("fields")
    public void setFields(List<DepositFields> fields) {
        this.fields = fields;
    }

    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * True only for a non-null, non-empty action: null and "" give false, while a single space
     * gives true because nothing is trimmed.
     */
    public boolean isActionExist() {
        return this.action != null && !this.action.equals("");
    }
}
