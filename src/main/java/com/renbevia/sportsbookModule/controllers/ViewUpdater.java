/*
 * Callbacks a screen implements so controllers can refresh it, run coded actions, show errors and
 * toasts, and reach its Context.
 */
package com.renbevia.sportsbookModule.controllers;

import android.content.Context;

public interface ViewUpdater {
    void notifyViewUpdate(boolean shouldCleanView);
    void performAction(int actionCode, String commaSeparatedValueString);
    Context getContext();
    void showError(String errorMessage);
    void showToast(String message);
}
