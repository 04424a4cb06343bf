/*
 * Holds an HTTP target (type, context, host, method) and the receiver that gets the results. Each
 * sendData(HttpObject) starts a new background HttpSender, which reports straight to the stored
 * receiver. onMessage and onError only forward to that receiver. resetCall lets one controller be
 * reused for another target.
 */
package com.renbevia.networker.utils.http;

import android.content.Context;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.interfaces.DataReceiver;

public class HttpController implements NetworkConnector {

    private ConnectionType type;
    private Context context;
    private String hostName;
    private DataReceiver receiver;
    private Sender sender;
    private RequestMethods method;

    public HttpController(final ConnectionType type, final Context context, final String hostName,
                          final DataReceiver receiver, final RequestMethods method) {
        this.type = type;
        this.context = context;
        this.hostName = hostName;
        this.receiver = receiver;
        this.method = method;
    }

    /**
     * Replaces every setting except the sender, so an existing controller can be pointed at a new
     * host and receiver without being rebuilt.
     */
    public void resetCall(final ConnectionType type, final Context context, final String hostName,
                          final DataReceiver receiver, final RequestMethods method) {
        this.type = type;
        this.context = context;
        this.hostName = hostName;
        this.receiver = receiver;
        this.method = method;
    }

    @Override
    public void onMessage(final String data, int callId) {
        receiver.onMessage(data,callId);
    }

    @Override
    public void onError(final String data, int callId) {
        receiver.onError(data,callId);
    }

    public ConnectionType getType() {
        return type;
    }


    public Context getContext() {
        return context;
    }

    public String getHostName() {
        return hostName;
    }

    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    @Override
    public void sendData(String data) {

    }

    /**
     * The URL and body come from the HttpObject, not from hostName. The stored receiver gets the
     * result on the main thread, tagged with the object's callId.
     */
    public void sendData(HttpObject data){
        new HttpSender(data,receiver,context).execute();
    }

    @Override
    public void init() {

    }
}
