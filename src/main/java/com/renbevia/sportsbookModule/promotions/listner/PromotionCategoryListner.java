/*
 * Callback through which a category's loaded post list reaches its receiver.
 */
package com.renbevia.sportsbookModule.promotions.listner;

import com.renbevia.sportsbookModule.promotions.models.PromotionCategoryItem;

public interface PromotionCategoryListner {

    void onResponse(PromotionCategoryItem promotionCategoryItem);
}
