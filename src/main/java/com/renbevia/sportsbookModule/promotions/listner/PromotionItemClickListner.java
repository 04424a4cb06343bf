/*
 * Callback invoked with the post a user tapped in the promotions list.
 */
package com.renbevia.sportsbookModule.promotions.listner;

import com.renbevia.sportsbookModule.promotions.models.PromotionPost;

public interface PromotionItemClickListner {
    void itemClick(PromotionPost item);
}
