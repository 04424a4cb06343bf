/*
 * Declares the CMS endpoints as Retrofit GET calls. Each parameter becomes a query parameter named
 * by its @Query annotation, and the Jackson converter set on the client parses each reply into the
 * declared model type. Because each path starts with a slash, it resolves against the root of the
 * base URL's host and drops any path in that URL. The terms call uses /getjson; all the others use
 * /json.
 */
package com.renbevia.sportsbookModule.request;

import com.renbevia.sportsbookModule.entities.CMSItem;
import com.renbevia.sportsbookModule.promotions.models.PromotionCategoryItem;
import com.renbevia.sportsbookModule.promotions.models.PromotionModelList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CmsApiService {

    /**
     * Terms content; the only endpoint on the /getjson path.
     */
    @GET("/getjson")
    Call<CMSItem> getTermsJson(@Query("base_host") String cmsBaseHost, @Query("ssl") String cmsSsl,
                               @Query("lang") String cmsLanguage, @Query("json") String cmsJson,
                               @Query("slug") String slug);

    /**
     * FAQ content; it takes the same parameters as getTermsJson but uses the /json path.
     */
    @GET("/json")
    Call<CMSItem> getFaqJson(@Query("base_host") String cmsBaseHost, @Query("ssl") String cmsSsl,
                               @Query("lang") String cmsLanguage, @Query("json") String cmsJson,
                               @Query("slug") String slug);

    /**
     * Retrofit sends the parameters in declaration order: base_host, ssl, lang, json and then
     * slug.
     */
    @GET("/json")
    Call<PromotionModelList> getPromotionsCategory(@Query("base_host") String cmsBaseHost,
                                                    @Query("ssl") String cmsSsl,
                                                    @Query("lang") String language,
                                                    @Query("json") String json,
                                                    @Query("slug") String slug);

    /**
     * Here json comes before lang, unlike the methods above, so positional arguments must follow
     * this order; count and exclude are plain strings sent as given.
     */
    @GET("/json")
    Call<PromotionCategoryItem> getPromotionsCategoryItems(@Query("base_host") String cmsBaseHost,
                                                           @Query("ssl") String cmsSsl,
                                                           @Query("json") String json,
                                                           @Query("lang") String language,
                                                           @Query("category_slug") String categorySlug,
                                                           @Query("count") String count,
                                                           @Query("exclude") String exclude);



}
