/*
 * Retrofit GET to /json resolved from the host root, returning a CMSItem for one slug; Retrofit
 * leaves any null query value out of the URL.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HelpGetter {
    @GET("/json")
    Call<CMSItem> getInfoJson(@Query("base_host") String baseUrl, @Query("ssl") String ssl, @Query("lang") String lang, @Query("json") String hasJson,
                              @Query("slug") String content);
}
