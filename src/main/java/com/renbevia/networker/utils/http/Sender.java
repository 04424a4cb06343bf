package com.renbevia.networker.utils.http;

import android.content.Context;

import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.interfaces.DataReceiver;

/**
 * The sender an HttpController keeps: an HttpSender that sends one HttpObject and reports the
 * reply or the error to its receiver.
 */
public class Sender extends HttpSender {

    public Sender(HttpObject data, DataReceiver receiver, Context context) {
        super(data, receiver, context);
    }
}
