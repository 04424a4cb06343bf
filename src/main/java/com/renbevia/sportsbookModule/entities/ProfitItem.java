package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One deposit or withdrawal of the net deposit history. Only one of the amounts is set: the
 * in-amount for a deposit, the out-amount for a withdrawal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfitItem {

    @JsonProperty("DocumentId")
    private String documentId;
    @JsonProperty("PaymentSystemName")
    private String paymentMethod;
    // Epoch milliseconds.
    @JsonProperty("Created")
    private long date;
    @JsonProperty("InAmount")
    private Double inAmount;
    @JsonProperty("OutAmount")
    private Double outAmount;

    public String getDocumentId() {
        return documentId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public long getDate() {
        return date;
    }

    public Double getInAmount() {
        return inAmount;
    }

    public Double getOutAmount() {
        return outAmount;
    }
}
