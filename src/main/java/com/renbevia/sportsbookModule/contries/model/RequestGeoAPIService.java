/*
 * Retrofit interface whose single call GETs the base URL itself with a type query parameter.
 */
package com.renbevia.sportsbookModule.contries.model;

import com.renbevia.sportsbookModule.entities.CountryDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestGeoAPIService {
    @GET(".")
    Call<CountryDetails> getData(@Query("type") String request);
}
