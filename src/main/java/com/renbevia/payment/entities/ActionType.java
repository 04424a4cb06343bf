package com.renbevia.payment.entities;

/**
 * to detect which url was requested
 */
public enum ActionType {
    /**
     * Marks which request a response belongs to, so one response path can route results to the
     * right handler.
     */
    GET_PAYMENT_LIST,
    GET_PAYMENT_FIELDS,
    SEND_PAYMENT_FIELDS,
    PAYMENT_RESULT,
    SEND_PAYMENT_FIELDS_WITHDRAW
}
