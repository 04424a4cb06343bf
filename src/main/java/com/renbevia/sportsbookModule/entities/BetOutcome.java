/*
 * Names the states a bet can be shown in, ties each to an Android string resource, and renders the
 * localized label through DataController on toString.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum BetOutcome {
    UNSETTLED(R.string.outcome_unsettled), LOST(R.string.outcome_lost), RETURNED(R.string.outcome_returned),
    WON(R.string.outcome_won), CASHED_OUT(R.string.cashed_out), DECLINED(R.string.declined),
    PLACED(R.string.outcome_placed);

    private final int type;

    BetOutcome(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return DataController.getResources().getString(type);
    }
}
