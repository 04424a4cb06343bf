/*
 * Retrofit GET to /getjson resolved from the host root, returning a CMSItem for the given host,
 * language and slug.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITermsAndConditionsGetter {
    @GET("/getjson")
    Call<CMSItem> getTermsJson(@Query("base_host") String siteId, @Query("ssl") String ssl, @Query("lang") String lang, @Query("json") String withJson,
                               @Query("slug") String slug);
}
