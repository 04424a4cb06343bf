package com.renbevia.networker.utils.socket;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Websocket client over OkHttp. connect() opens one socket and is ignored while a socket is open or
 * opening, so the same instance can be reconnected after a close. All listener callbacks are
 * delivered in order on one thread owned by this client.
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    private final URI uri;
    private final Listener listener;
    private final List<Map.Entry<String, String>> extraHeaders;
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WebSocketClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private WebSocket webSocket;

    /**
     * extraHeaders (name, value) are added to every handshake; null adds none.
     */
    public WebSocketClient(URI uri, Listener listener, List<Map.Entry<String, String>> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
    }

    public synchronized void connect() {
        if (webSocket != null) {
            return;
        }
        Request.Builder request = new Request.Builder().url(uri.toString());
        if (extraHeaders != null) {
            for (Map.Entry<String, String> header : extraHeaders) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        webSocket = HTTP_CLIENT.newWebSocket(request.build(), new SocketListener());
    }

    /**
     * Text sent before the socket opens is queued by OkHttp; with no socket it is dropped.
     */
    public synchronized void send(String text) {
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    public synchronized void send(byte[] data) {
        if (webSocket != null) {
            webSocket.send(ByteString.of(data));
        }
    }

    /**
     * Closes the socket normally; onDisconnect follows once the close completes.
     */
    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    private synchronized void release(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
        }
    }

    private void deliver(Runnable callback) {
        callbackThread.execute(callback);
    }

    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            deliver(new Runnable() {
                public void run() {
                    listener.onConnect();
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            deliver(new Runnable() {
                public void run() {
                    listener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final ByteString bytes) {
            deliver(new Runnable() {
                public void run() {
                    listener.onMessage(bytes.toByteArray());
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // The peer closed: answer its close frame so onClosed follows.
            release(socket);
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, final int code, final String reason) {
            release(socket);
            deliver(new Runnable() {
                public void run() {
                    listener.onDisconnect(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, Response response) {
            release(socket);
            deliver(new Runnable() {
                public void run() {
                    listener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            });
        }
    }
}
