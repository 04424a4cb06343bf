/*
 * Outgoing side of a connector: sends one string of data.
 */
package com.renbevia.networker.utils.interfaces;

public interface DataSender {
    void sendData(String data);
}
