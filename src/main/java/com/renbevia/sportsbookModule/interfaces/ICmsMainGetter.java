/*
 * Retrofit GET to /json resolved from the host root, returning a CMSItem for a slug with an extra
 * skip_parent query; null query values are omitted.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICmsMainGetter {
    @GET("/json")
    Call<CMSItem> getResponseJson(@Query("base_host") String base_host, @Query("ssl") String ssl, @Query("lang") String lang,
                                  @Query("json") String json, @Query("slug") String slug, @Query("skip_parent") String skip_parent);
}
