/*
 * Retrofit GET to /getjson resolved from the host root, returning a CMSItem, with the same queries
 * as ICmsMainGetter including skip_parent.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITimeOutGetter {
    @GET("/getjson")
    Call<CMSItem> getTimeOutJson(@Query("base_host") String base_host, @Query("ssl") String ssl, @Query("lang") String lang,
                                 @Query("json") String json, @Query("slug") String slug, @Query("skip_parent") String skip_parent);
}
