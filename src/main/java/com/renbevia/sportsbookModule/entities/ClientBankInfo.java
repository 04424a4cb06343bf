/*
 * Maps the saved bank details reply onto three read-only text fields and ignores any other keys.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The client's saved bank details, used to prefill the withdraw form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientBankInfo {

    /**
     * The reply's keys are capitalised, so each field names its key explicitly.
     */
    @JsonProperty("BankName")
    private String bankName;
    @JsonProperty("IBAN")
    private String iban;
    @JsonProperty("SwiftCode")
    private String swiftCode;

    public String getBankName() {
        return bankName;
    }

    public String getIBAN() {
        return iban;
    }

    public String getSwiftCode() {
        return swiftCode;
    }
}
