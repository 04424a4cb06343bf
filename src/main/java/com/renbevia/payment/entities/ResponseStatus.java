/*
 * Turns a reply's status string into one of three outcomes, defaulting to ERROR.
 */
package com.renbevia.payment.entities;

public enum ResponseStatus {
    OK("ok"),
    FINISH("finish_status"),
    ERROR("error");

    private final String name;

    ResponseStatus(String name) {
        this.name = name;
    }


    /**
     * "ok" gives OK, "finish_status" gives FINISH, and anything else, null included, gives ERROR.
     */
    public static ResponseStatus getResponseStatus(String status) {
        if (OK.toString().equals(status)) {
            return OK;
        } else if (FINISH.toString().equals(status)) {
            return FINISH;
        }

        return ERROR;

    }

    public String toString() {
        return this.name;
    }

}
