/*
 * Lists account states, each bound to an Android string resource id; toString turns that id into
 * display text through the resources DataController returns.
 */
package com.renbevia.sportsbookModule.entities.settings;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum AccountStatus {
    TEMPORARY(R.string.account_status_temporary),
    PERMANENT(R.string.account_status_permanent),
    DEACTIVATED(R.string.account_status_deactivated),
    CLOSED(R.string.account_status_closed),
    FORBIDDEN(R.string.account_status_forbidden),
    BLOCKED(R.string.account_status_blocked);

    private final int stringId;

    AccountStatus(int stringId){this.stringId = stringId;}

    @Override
    public String toString(){
        // Looked up on each call rather than cached, so the text follows whatever resources
        // DataController returns at that moment.
        return DataController.getResources().getString(stringId);
    }
}
