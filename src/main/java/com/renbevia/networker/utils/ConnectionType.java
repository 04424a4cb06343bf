/*
 * Transport kinds; initConnection handles only HTTP and HTTPS.
 */
package com.renbevia.networker.utils;

public enum ConnectionType {
    WEB_SOCKET, HTTP, HTTPS
}
