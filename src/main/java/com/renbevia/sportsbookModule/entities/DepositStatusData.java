/*
 * Carries a deposit status reply: a result status string, a result text of any JSON shape and the
 * nested deposit requests. Unknown keys are ignored.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "result_status",
        "result_text",
        "deposits_requests"
})
public class DepositStatusData {

    @JsonProperty("result_status")
    private String resultStatus;

    // Typed as Object so Jackson can bind a string, number, object or array here. Callers must
    // check the runtime type before use.
    @JsonProperty("result_text")
    private Object resultText;


    // The key deposits_requests, not the field name, controls binding.
    @JsonProperty("deposits_requests")
    private WithdrawDepositRequests depositRequests;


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


    public WithdrawDepositRequests getDepositRequests() {
        return depositRequests;
    }

    public void setDepositRequests(WithdrawDepositRequests depositRequests) {
        this.depositRequests = depositRequests;
    }


}
