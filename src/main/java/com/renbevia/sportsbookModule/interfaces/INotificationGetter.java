/*
 * Retrofit GET to the host root carrying partner, source, device token, user, token and app type
 * as queries, returning the raw body as a String.
 */
package com.renbevia.sportsbookModule.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface INotificationGetter {
    @GET("/")
    Call<String> getNotificationJson(@Query("partner_id") String partner_id, @Query("source") String source, @Query("device_token") String device_token,
                                     @Query("user_id") String user_id, @Query("token") String token, @Query("app_type") String app_type);
}
