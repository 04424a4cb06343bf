/*
 * Bundles the outcome of one request: a ResponseStatus, the raw reply text and the ActionType
 * saying which call it answers, so one handler can route by action and status.
 */
package com.renbevia.payment.entities;

public class PaymentResponse {

    private ResponseStatus responseStatus;
    private String dataString;
    private ActionType actionType;

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }
}
