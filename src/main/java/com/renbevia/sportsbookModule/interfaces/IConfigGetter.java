/*
 * Retrofit GET whose single {path} segment is filled, URL-encoded, from the argument, with the
 * reply parsed into AppConfig.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.AppConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IConfigGetter {
    @GET("/{path}")
    Call<AppConfig> getConfigJson(@Path("path") String path);
}
