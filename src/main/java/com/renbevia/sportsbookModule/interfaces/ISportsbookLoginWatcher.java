/*
 * Watcher notified when an old app is detected.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface ISportsbookLoginWatcher {

    void oldAppWasDetected();
}
