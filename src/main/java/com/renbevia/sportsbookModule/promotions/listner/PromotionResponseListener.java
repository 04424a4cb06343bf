/*
 * Callback that receives the list of promotion categories once it is loaded.
 */
package com.renbevia.sportsbookModule.promotions.listner;

import com.renbevia.sportsbookModule.promotions.models.PromotionModelList;

public interface PromotionResponseListener {

    public void onResponse(PromotionModelList model);
}
