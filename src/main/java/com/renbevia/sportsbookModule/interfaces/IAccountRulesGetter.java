/*
 * Retrofit GET to /json resolved from the host root, returning a CMSItem; besides host, ssl,
 * language and slug it sends children and exclude queries.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAccountRulesGetter {
    @GET("/json")
    Call<CMSItem> getRulesJson(@Query("base_host") String siteId, @Query("ssl") String ssl, @Query("lang") String lang, @Query("json") String withJson,
                               @Query("slug") String slug, @Query("children") String children, @Query("exclude") String exclude);
}
