/*
 * Callback reporting whether quick bet mode is now on or off.
 */
package com.renbevia.sportsbookModule.interfaces;

public interface QuickBetModeInterface {

    void onQuickBetModeChange(boolean isQuickBetModeEnabled);
}
