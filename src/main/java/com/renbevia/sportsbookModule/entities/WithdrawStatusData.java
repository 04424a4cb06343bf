/*
 * Jackson shape of a withdrawal status reply: a result status, a result text and the nested
 * request wrapper. Unknown fields are ignored, and JsonPropertyOrder fixes the key order when it
 * is serialised.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "result_status",
        "result_text",
        "withdrawal_requests"
})
public class WithdrawStatusData {

    @JsonProperty("result_status")
    private String resultStatus;
    @JsonProperty("result_text")
    private Object resultText;
    @JsonProperty("withdrawal_requests")
    private WithdrawDepositRequests withdrawAlRequests;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Object getResultText() {
        return resultText;
    }

    public void setResultText(Object resultText) {
        this.resultText = resultText;
    }

    public WithdrawDepositRequests getWithdrawalRequests() {
        return withdrawAlRequests;
    }

    public void setWithdrawalRequests(WithdrawDepositRequests withdrawAlRequests) {
        this.withdrawAlRequests = withdrawAlRequests;
    }

}
