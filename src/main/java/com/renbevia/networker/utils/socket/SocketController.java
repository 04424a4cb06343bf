/*
 * Opens a WebSocket through the shared SocketHandler as soon as it is built and forwards socket
 * events to its own receiver. The handler is one static instance, and each connect call replaces
 * its listener. So the most recently built controller receives all later events.
 */
package com.renbevia.networker.utils.socket;

import android.content.Context;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.utils.interfaces.DataReceiver;

public class SocketController implements NetworkConnector {

    private final SocketHandler socketClient;
    private String hostName;
    private DataReceiver receiver;

    public SocketController(Context context, String hostName, DataReceiver receiver) {
        this.hostName = hostName;
        this.receiver = receiver;
        socketClient = SocketHandler.getSocketHandler();
        socketClient.connect(context, hostName, this);
    }

    @Override
    public void sendData(String data) {
        // Dropped without notice while the handler has no client yet.
        socketClient.send(data);
    }

    @Override
    public void onMessage(String data, int callID) {
        receiver.onMessage(data, callID);
    }

    @Override
    public void onError(String data, int callID) {
        receiver.onError(data, callID);
    }

    @Override
    public void init() {

    }

    public SocketHandler getSocketClient() {
        return socketClient;
    }
}
