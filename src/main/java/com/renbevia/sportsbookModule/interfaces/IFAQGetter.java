/*
 * Retrofit service with two lookups that return a CMSItem for a content slug and differ only in
 * endpoint.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IFAQGetter {
    @GET("/json")
    Call<CMSItem> getFAQJson(@Query("base_host") String baseUrl, @Query("ssl") String ssl, @Query("lang") String lang, @Query("json") String hasJson,
                             @Query("slug") String content);

    /**
     * Same queries as getFAQJson but sent to /getjson; the leading slash makes both paths resolve
     * from the host root, not the base URL's path.
     */
    @GET("/getjson")
    Call<CMSItem> getFAQJsonUk(@Query("base_host") String baseUrl, @Query("ssl") String ssl, @Query("lang") String lang, @Query("json") String hasJson,
                             @Query("slug") String content);
}
