/*
 * Jackson wrapper that binds the JSON array under the "request" key to a list of withdraw or
 * deposit status requests; it stays null when that key is absent.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawDepositRequests {

    @JsonProperty("request")
    private List<WithdrawDepositStatusRequest> withdrawStatusRequest = null;

    public List<WithdrawDepositStatusRequest> getWithdrawDepositStatusRequest() {
        return withdrawStatusRequest;
    }

    public void setWithdrawStatusRequest(List<WithdrawDepositStatusRequest> withdrawStatusRequest) {
        this.withdrawStatusRequest = withdrawStatusRequest;
    }

}
