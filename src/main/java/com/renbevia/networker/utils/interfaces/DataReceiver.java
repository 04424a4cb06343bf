/*
 * Callbacks for reply or error text, each with an integer call id.
 */
package com.renbevia.networker.utils.interfaces;

public interface DataReceiver {
    void onMessage(String data, int callId);

    void onError(String data, int callId);
}
