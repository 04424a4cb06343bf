/*
 * Keeps one shared WebSocket connection and reconnects it after loss. connect stores the listener
 * and posts a Runnable that creates the client once. The Runnable connects only when online and
 * the app is in the foreground or this is the first attempt. Disconnects and errors go to the
 * listener and rerun the Runnable after 3 s. Incoming text and binary frames reach the listener
 * with id -1, and a successful connect arrives as "connected" with id 200.
 */
package com.renbevia.networker.utils.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.utils.ConnectionChecker;
import com.sjl.foreground.Foreground;

import java.lang.ref.WeakReference;
import java.net.URI;

public class SocketHandler implements WebSocketClient.Listener {

    private static final String TAG = "SocketHandler";
    private static SocketHandler socket;
    /**
     * Weak, so the singleton does not by itself keep the Context alive; it is replaced only when
     * unset or cleared.
     */
    private WeakReference<Context> context;
    private NetworkConnector networkConnector;
    private WebSocketClient client;
    private Handler handler;
    private Runnable runnable;
    private ConnectionChecker connectionChecker;
    /**
     * Lets the first connect run even when the app is not in the foreground; it is cleared once
     * that connect is made.
     */
    public static boolean firstConnect = true;

    public static SocketHandler getSocketHandler() {
        if (socket == null) {
            socket = new SocketHandler();
        }
        return socket;
    }

    private SocketHandler() {
    }

    public WebSocketClient getClient() {
        return client;
    }

    public void connect(final Context context, final String hostName, final NetworkConnector network) {
        if (this.context == null || this.context.get() == null) {
            this.context = new WeakReference<>(context);
            connectionChecker = new ConnectionChecker();
        }
        networkConnector = network;
        // A Handler created this way binds to the calling thread's Looper, so connect must run on
        // a thread that has one, such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                if (client == null) {
                    // The client is created once with the first hostName; later connect calls with
                    // another host reuse it.
                    client = new WebSocketClient(URI.create(hostName), socket, null);

                }
                // Clearing queued callbacks before re-posting keeps retries from stacking up;
                // listeners see error id 2 while offline.
                if (!connectionChecker.isConnectionExist(context)) {
                    // offline: retry later while the app is visible
                    handler.removeCallbacksAndMessages(null);
                    if (isInForeground())
                        handler.postDelayed(this, 8000);
                    network.onError("No internet", 2);
                } else if (isInForeground() || firstConnect) {
                    client.connect();
                    firstConnect = false;
                }
            }
        };

        handler.post(runnable);

    }

    @Override
    public void onConnect() {
        Log.v(TAG, "SocketHandler Connected! " + client);
        networkConnector.onMessage("connected", 200);
    }

    @Override
    public void onMessage(String message) {
        networkConnector.onMessage(message, -1);
    }

    @Override
    public void onMessage(byte[] data) {
        networkConnector.onMessage(new String(data, java.nio.charset.StandardCharsets.UTF_8), -1);
    }

    @Override
    public void onDisconnect(int code, String reason) {
        networkConnector.onError(reason, code);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onError(Exception error) {

        networkConnector.onError(error.getMessage(), -1);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
    }

    public void send(String message) {
        if (client != null)
            client.send(message);
    }

    public void send(byte[] data) {
        if (client != null)
            client.send(data);
    }

    public boolean isInForeground() {
        return Foreground.get().isForeground();
    }
}
