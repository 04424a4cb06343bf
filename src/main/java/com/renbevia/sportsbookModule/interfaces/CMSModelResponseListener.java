/*
 * Callback that is handed a single CMSItem payload.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

public interface CMSModelResponseListener {
    void onResponse(CMSItem payload);

}
