/*
 * Builds HTTP or WebSocket connectors for a host, giving each the Context and the DataReceiver
 * that gets replies. initConnection chooses by ConnectionType and also stores the HTTP controller
 * in a shared static field. The other two methods build a new controller on each call and do not
 * store it.
 */
package com.renbevia.networker;

import android.content.Context;

import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.http.HttpController;
import com.renbevia.networker.utils.http.RequestMethods;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.socket.SocketController;

public class MainConnectionHandler {

    /**
     * Static, so it holds the controller from the latest HTTP or HTTPS initConnection call across
     * all handler instances.
     */
    public static HttpController httpController;

    public NetworkConnector initConnection(final ConnectionType type, final Context context, final String hostName,
                                           final DataReceiver receiver, final RequestMethods method) {
        switch (type) {
            case HTTP:
            case HTTPS:
                httpController = new HttpController(type, context, hostName, receiver, method);
                return httpController;
            default:
                break;

        }
        // WEB_SOCKET reaches here, so callers get null for it.
        return null;
    }

    public HttpController initHttpConnection(final ConnectionType type, final Context context, final String hostName,
                                           final DataReceiver receiver, final RequestMethods method) {

        return new HttpController(type, context, hostName, receiver, method);
    }

    public SocketController initSocketController(Context context,String hostName,DataReceiver receiver) {

        return new SocketController(context, hostName, receiver);
    }
}
