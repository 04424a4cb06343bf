/*
 * Fetches content from the CMS service through Retrofit and hands successful results to listeners:
 * terms or FAQ pages, the list of promotion categories, and the posts in one promotion category.
 * Each method reads its query values from the NetworkConstants held by DataController. It builds a
 * call on the shared CMSRetrofitClient service and enqueues it, so the result arrives later in a
 * Callback. Page results go to the listener given at construction, while promotion results go to
 * the listener passed with each call. A failed request, a non-2xx reply or an empty body never
 * produces a callback, and neither does a status other than "ok", except for category posts, which
 * skip that check.
 */
package com.renbevia.sportsbookModule.request;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.interfaces.CMSModelResponseListener;
import com.renbevia.sportsbookModule.promotions.listner.PromotionCategoryListner;
import com.renbevia.sportsbookModule.promotions.listner.PromotionResponseListener;
import com.renbevia.sportsbookModule.promotions.models.PromotionCategoryItem;
import com.renbevia.sportsbookModule.promotions.models.PromotionModelList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CMSModelRequest {

    /**
     * Receives the CMSItem results of both getCMSModel overloads; when it is null those results
     * are dropped.
     */
    private CMSModelResponseListener cmsModelResponseListener;


    public CMSModelRequest(CMSModelResponseListener cmsModelResponseListener) {
        this.cmsModelResponseListener = cmsModelResponseListener;
    }



    /**
     * Requests the terms-and-conditions page, using the terms slug from NetworkConstants.
     */
    public void getCMSModel() {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        Call<CMSItem> termsJsonCall = CMSRetrofitClient.getInstance().getCmsApiService()
                .getTermsJson(networkConstants.getCmsBaseHost(), networkConstants.getCmsSsl(), networkConstants.getLanguage(),
                        networkConstants.getCmsJson(), networkConstants.getCmsSlugTermsAndConditions());

        // enqueue returns at once and the callback runs later, so the listener has not been called
        // yet when this method returns.
        termsJsonCall.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                // All three checks must pass: a 2xx code, a parsed body and a status field of
                // "ok"; otherwise nothing is reported.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getStatus().equals("ok")) {
                    if (cmsModelResponseListener != null) {
                        cmsModelResponseListener.onResponse(response.body());
                    }
                }
            }

            // Network and conversion failures end here without any callback, so the listener never
            // hears back.
            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {
            }
        });
    }

    /**
     * isTerms picks the endpoint: true calls getTermsJson with the terms slug, false calls
     * getFaqJson with the FAQ slug; both results go to the same constructor listener.
     */
    public void getCMSModel(String url, boolean isTerms) {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        Call<CMSItem> termsJsonCall = isTerms ? CMSRetrofitClient.getInstance().getCmsApiService()
                .getTermsJson(networkConstants.getCmsBaseHost(), networkConstants.getCmsSsl(),
                        networkConstants.getLanguage(), networkConstants.getCmsJson()
                        , networkConstants.getCmsSlugTermsAndConditions()) : CMSRetrofitClient.getInstance().getCmsApiService()
                .getFaqJson(networkConstants.getCmsBaseHost(), networkConstants.getCmsSsl(), networkConstants.getLanguage(),
                        networkConstants.getCmsJson(), networkConstants.getCmsSlugFaq());

        termsJsonCall.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getStatus().equals("ok")) {
                    if (cmsModelResponseListener != null) {
                        cmsModelResponseListener.onResponse(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the promotion categories by sending the fixed slug "promo"; the result goes to the
     * listener given here, not the one from the constructor.
     */
    public void getPromotionsCategory(final PromotionResponseListener promotionResponseListener) {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        Call<PromotionModelList> termsJsonCall = CMSRetrofitClient.getInstance().getCmsApiService()
                .getPromotionsCategory(networkConstants.getCmsBaseHost(), networkConstants.getCmsSsl(),
                        networkConstants.getLanguage(), networkConstants.getCmsJson(), "promo");
        termsJsonCall.enqueue(new Callback<PromotionModelList>() {
            @Override
            public void onResponse(Call<PromotionModelList> call, Response<PromotionModelList> response) {
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getStatus().equals("ok")) {
                    if (promotionResponseListener != null) {
                        promotionResponseListener.onResponse(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<PromotionModelList> call, Throwable t) {

            }
        });
    }

    public void getPromotionCategoryItems(String promotionCategorySlug,
                                          final PromotionCategoryListner promotionCategoryListner) {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        // Builds the comma-separated list of post fields to leave out, such as
        // "author,excerpt,comments,...", which is sent as the exclude query.
        String exclude = "author".concat(",").concat("excerpt").concat(",").concat("comments")
                .concat(",").concat("comment_status").concat(",").concat("comment_status")
                .concat(",").concat("tags").concat(",").concat("attachments");

        // Sends "get_category_posts" as the json query and "999" as count; the arguments follow
        // the service method's own order, where json comes before lang.
        Call<PromotionCategoryItem> promotionCategoryItemCall = CMSRetrofitClient.getInstance()
                .getCmsApiService()
                .getPromotionsCategoryItems(networkConstants.getCmsBaseHost(), networkConstants.getCmsSsl(),
                        "get_category_posts", networkConstants.getLanguage(), promotionCategorySlug,
                        "999", exclude);
        promotionCategoryItemCall.enqueue(new Callback<PromotionCategoryItem>() {
            @Override
            public void onResponse(Call<PromotionCategoryItem> call, Response<PromotionCategoryItem> response) {
                // Unlike the other requests there is no status check, so any 2xx reply with a body
                // reaches the listener.
                if (response.isSuccessful() && response.body() != null) {
                    if (promotionCategoryListner != null) {
                        promotionCategoryListner.onResponse(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<PromotionCategoryItem> call, Throwable t) {

            }
        });
    }
}
