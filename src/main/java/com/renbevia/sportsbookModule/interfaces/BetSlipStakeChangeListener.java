/*
 * Callback reporting a new float stake together with its bet slip type.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.utils.BetSlipType;

public interface BetSlipStakeChangeListener {
    void stakeChange(float v, BetSlipType betSlipType);
}
