/*
 * Enumerates the bet kinds single, multiple, system and chain, and shows each as a localized label
 * looked up through DataController from its Android string resource.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public enum BetTypes {
    SINGLE(R.string.single), MULTIPLE(R.string.multiple), SYSTEM(R.string.system), CHAIN(R.string.chain);

    private final int type;

    BetTypes(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return DataController.getResources().getString(type);
    }
}
