/*
 * Lazily built singleton that holds the Retrofit service for the geo API. The base URL is read
 * from DataController's app config on the first getInstance call. The config must therefore be
 * loaded by then, and later changes to it are not picked up.
 */
package com.renbevia.sportsbookModule.contries.model;

import com.renbevia.sportsbookModule.controllers.DataController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitGeoAPIClient {
    private static RetrofitGeoAPIClient thisInstance;
    private RequestGeoAPIService requestApiService;

     private RetrofitGeoAPIClient() {
        Retrofit retrofit;
        String geoApiUrl = DataController.getInstance().getAppConfig().getEndPointConfig().getGeoApiUrl();

         // Retrofit rejects a base URL whose path does not end in a slash.
         retrofit = new Retrofit.Builder()
                .baseUrl(geoApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        requestApiService = retrofit.create(RequestGeoAPIService.class);
    }

    public static RetrofitGeoAPIClient getInstance() {
        if (thisInstance == null) {
            thisInstance = new RetrofitGeoAPIClient();
        }
        return thisInstance;
    }

    RequestGeoAPIService getRequestApiService() {
        return requestApiService;
    }
}
