package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Second form step returned by send_payment_fields, with WithdrawFields to fill in. It is kept
 * apart from DepositPaymentFields (whose fields are plain key/value pairs) because the screens tell
 * the two replies apart by type. status is set only for an error or finish reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawSecondStepFields {

    @JsonProperty("action")
    String action;
    @JsonProperty("fields")
    List<WithdrawFields> fields;
    @JsonProperty("message")
    String message;
    String status;

    public List<WithdrawFields> getFields() {
        return fields;
    }

    public String getMessage() {
        return message;
    }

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
     * True only for a non-null, non-empty action, as in DepositPaymentFields.
     */
    public boolean isActionExist() {
        return this.action != null && !this.action.equals("");
    }
}
