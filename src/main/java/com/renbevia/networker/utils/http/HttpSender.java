/*
 * Runs one HTTP request on an AsyncTask background thread and reports the outcome to a
 * DataReceiver. doInBackground first checks connectivity. httpWithData then opens the connection,
 * writes the body for non-GET methods, and reads the response into one string. Failures are kept
 * in errorMessage instead of being thrown, and onPostExecute then calls onError or onMessage with
 * the request's callId.
 */
package com.renbevia.networker.utils.http;

import android.content.Context;
import android.os.AsyncTask;

import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.interfaces.DataReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpSender extends AsyncTask<String, Void, String> {
    /**
     * In milliseconds: 10 s to read and 15 s to connect.
     */
    private int READ_TIMEOUT = 10000;
    private int CONNECT_TIMEOUT = 15000;
    private DataReceiver receiver;
    private HttpObject data;
    private final Context context;
    private ConnectionChecker connectionChecker;
    /**
     * A non-null value means failure; onPostExecute checks it after the background work is done.
     */
    private String errorMessage;

    public HttpSender(HttpObject data, DataReceiver receiver, Context context) {
        this.receiver = receiver;
        connectionChecker = new ConnectionChecker();
        this.data = data;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... str) {
        // When offline, no connection is opened; the returned text goes unused because
        // errorMessage is set.
        if (!connectionChecker.isConnectionExist(context)) {
            errorMessage = "No Internet Connection";
            return "No Internet Connection";
        }
        return httpWithData();
    }

    private String httpWithData() {
        // Lines are appended without their line breaks, so a body "a\nb" arrives as "ab".
        StringBuffer sb = new StringBuffer();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(data.getHostName() + data.getPath());

            conn = (HttpURLConnection) url.openConnection();

            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setRequestMethod(data.getRequestMethods().toString());
            conn.setDoOutput(false);
            // Headers are applied before any body is written, because request properties must be
            // set before the output stream opens.
            for (Map.Entry<String, String> entry : data.getPropertys().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.setDoInput(true);
            if (!"GET".equals(data.getRequestMethods().toString())) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(data.getData());
                writer.flush();
                writer.close();
                os.close();
            }
            InputStream is;
            int responseCode = conn.getResponseCode();
            // For status 400 and above the error body is read, so with errorMessage still null the
            // server's error text reaches onMessage. A null error stream becomes an IOException
            // and goes to onError instead.
            if (responseCode >= 400) {
                is = conn.getErrorStream();
                if (is == null) {
                    throw new IOException("HTTP " + responseCode);
                }
            } else {
                is = conn.getInputStream();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            String s;
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }

            reader.close();
            conn.connect();
        } catch (Exception ex) {
            // Any failure, such as a malformed URL or a timeout, is recorded here. onPostExecute
            // then reports this message and not the partial text in sb.
            errorMessage = ex.toString();
            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onPostExecute(String string) {
        if (errorMessage != null) {
            receiver.onError(errorMessage, data.getCallId());
        } else {
            receiver.onMessage(string, data.getCallId());
        }

    }

}
