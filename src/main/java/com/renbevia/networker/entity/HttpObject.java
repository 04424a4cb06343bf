package com.renbevia.networker.entity;

import com.renbevia.networker.utils.http.RequestMethods;

import java.util.Map;

/**
 * One HTTP request for HttpSender: sent to hostName + path with the given method, request
 * properties and body; callId is handed back with the reply.
 */
public class HttpObject {

    private final String hostName;
    private final String path;
    private final RequestMethods requestMethods;
    private final Map<String, String> propertys;
    private final char[] data;
    private final int callId;

    public HttpObject(String hostName, String path, RequestMethods requestMethods, Map<String, String> propertys,
                      String data, int callId) {
        this.hostName = hostName;
        this.path = path;
        this.requestMethods = requestMethods;
        this.propertys = propertys;
        this.data = data.toCharArray();
        this.callId = callId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPath() {
        return path;
    }

    public RequestMethods getRequestMethods() {
        return requestMethods;
    }

    public Map<String, String> getPropertys() {
        return propertys;
    }

    public char[] getData() {
        return data;
    }

    public int getCallId() {
        return callId;
    }
}
