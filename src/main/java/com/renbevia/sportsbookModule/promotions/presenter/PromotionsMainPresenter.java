/*
 * Loads the list of promotion categories and builds the tabbed promotions page from it.
 * getPromotionCategory starts the request, and its reply goes to buildPromotionBasePage, which
 * gives the list and the stored context to PromotionBasePage. That context must be an
 * AppCompatActivity whose layout holds the page container, tabs and pager, because
 * PromotionBasePage casts it and looks those views up.
 */
package com.renbevia.sportsbookModule.promotions.presenter;

import android.content.Context;

import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.promotions.listner.PromotionResponseListener;
import com.renbevia.sportsbookModule.promotions.models.PromotionModelList;
import com.renbevia.sportsbookModule.promotions.views.PromotionBasePage;
import com.renbevia.sportsbookModule.request.CMSModelRequest;

public class PromotionsMainPresenter {
    private Context context;

    public PromotionsMainPresenter(Context context) {
        this.context = context;
    }


    public void getPromotionCategory() {
        // The CMSItem callback is left empty; the categories arrive through the
        // PromotionResponseListener given to getPromotionsCategory.
        new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem model) {

            }
        }).getPromotionsCategory(new PromotionResponseListener() {
            @Override
            public void onResponse(PromotionModelList model) {
                buildPromotionBasePage(model);
            }
        });
    }


    public void buildPromotionBasePage(PromotionModelList promotionCategoryItem) {
        PromotionBasePage promotionBasePageBuilder = new PromotionBasePage(promotionCategoryItem);
        promotionBasePageBuilder.buildPage(context);
    }
}
