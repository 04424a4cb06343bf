/*
 * A connector receives replies, sends data, and has a separate init step.
 */
package com.renbevia.networker;

import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.interfaces.DataSender;

public interface NetworkConnector extends DataReceiver, DataSender {
    void init();
}
