/*
 * Callbacks to warn that an old app must be removed and to start its removal.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface IOldAppUpdater {
    void showMustRemoveOldAppDialog();

    void startRemoveIntent();
}
