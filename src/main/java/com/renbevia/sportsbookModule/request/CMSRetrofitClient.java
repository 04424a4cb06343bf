/*
 * Builds a single Retrofit instance that points at the CMS host from NetworkConstants and uses
 * Jackson to convert JSON, then exposes the CmsApiService created from it. getInstance creates it
 * lazily on first use and returns the same object after that, so the base URL is read only once.
 * NetworkConstants must therefore be set in DataController before the first call.
 */
package com.renbevia.sportsbookModule.request;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class CMSRetrofitClient {

    private CmsApiService cmsApiService;

    private static CMSRetrofitClient thisInstance = null;

    private CMSRetrofitClient() {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        String mBaseUrl = networkConstants.getCmsHost();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();

        // Retrofit generates an implementation of the interface from its annotations.
        cmsApiService = retrofit.create(CmsApiService.class);
    }



    public static CMSRetrofitClient getInstance() {
        if (thisInstance == null) {
            thisInstance = new CMSRetrofitClient();
        }
        return thisInstance;
    }

    /**
     * Package-private, so only classes in this package can reach the service.
     */
    CmsApiService getCmsApiService() {
        return cmsApiService;
    }

}
