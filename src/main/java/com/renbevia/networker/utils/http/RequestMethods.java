/*
 * HTTP verbs whose toString gives the exact string HttpSender passes to setRequestMethod.
 */
package com.renbevia.networker.utils.http;

public enum RequestMethods {
    POST("POST"),
    GET("GET");

    private final String name;

    private RequestMethods(String s) {
        name = s;
    }

    public boolean equalsName(String otherName) {
        return (otherName != null) && name.equals(otherName);
    }

    public String toString() {
        return this.name;
    }
}
