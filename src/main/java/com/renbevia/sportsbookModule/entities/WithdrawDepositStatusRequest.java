/*
 * Holds one deposit or withdrawal request as Jackson reads it. Unknown keys are skipped. The
 * status and name can be replaced after reading, and the formatted date text is stored next to the
 * raw epoch value that it is made from.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One deposit or withdrawal request with its state (a WithdrawStatusTypes value). The date is
 * epoch seconds; its display text is set by the list adapter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawDepositStatusRequest {

    @JsonProperty("id")
    private String id;
    @JsonProperty("amount")
    private String amount;
    /**
     * Read into a long; a missing key leaves 0, which is the epoch itself.
     */
    @JsonProperty("date")
    private long date;
    /**
     * Starts at 0 when the reply omits it; setStatus lets a caller replace it after reading.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("name")
    private String name;
    @JsonProperty("payment_system_name")
    private String paymentSystemName;
    @JsonProperty("payment_voucher_info")
    private String paymentVoucherInfo;
    /**
     * Has no JsonProperty name. It holds the text that a caller builds from date and passes to
     * setDateFormatter, and it stays null until then.
     */
    private String dateFormatter;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaymentSystemName() {
        return paymentSystemName;
    }

    public String getPaymentVoucherInfo() {
        return paymentVoucherInfo;
    }

    public String getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(String dateFormatter) {
        this.dateFormatter = dateFormatter;
    }
}
