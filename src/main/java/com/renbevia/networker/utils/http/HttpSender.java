package com.renbevia.networker.utils.http;

import android.content.Context;
import android.os.AsyncTask;

import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.interfaces.DataReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpSender extends AsyncTask<String, Void, String> {
    private int READ_TIMEOUT = 10000;
    private int CONNECT_TIMEOUT = 15000;
    private DataReceiver receiver;
    private HttpObject data;
    private final Context context;
    private ConnectionChecker connectionChecker;

    public HttpSender(HttpObject data, DataReceiver receiver, Context context) {
        this.receiver = receiver;
        connectionChecker = new ConnectionChecker();
        this.data = data;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... str) {
        if (!connectionChecker.isConnectionExist(context)) {
            receiver.onError("No Internet Connection", data.getCallId());
            return "No Internet Connection";
        }
        return httpWithData();
    }

    private String httpWithData() {
        StringBuffer sb = new StringBuffer();
        try {
            URL url = new URL(data.getHostName() + data.getPath());

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setRequestMethod(data.getRequestMethods().toString());
            conn.setDoOutput(false);
            for (Map.Entry<String, String> entry : data.getPropertys().entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(data.getData());
            writer.flush();
            writer.close();
            os.close();
            InputStream is;
            int responseCode = conn.getResponseCode();
            if (responseCode >= 400) {
                is = conn.getErrorStream();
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
            receiver.onError(ex.toString(), data.getCallId());
            ex.printStackTrace();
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
        receiver.onMessage(string, data.getCallId());

    }

}
