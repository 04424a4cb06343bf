/*
 * Lazily builds one Retrofit instance with a Jackson converter and keeps the generated API service
 * in a static singleton.
 */
package com.renbevia.sportsbookModule.registrationNew.request;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RegistrationRetrofitClient {

    private static RegistrationRetrofitClient thisInstance;
    private RegistrationApiService registrationApiService;

    private RegistrationRetrofitClient(String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        registrationApiService = retrofit.create(RegistrationApiService.class);
    }

    /**
     * The url is used only on the first call; later calls get the first instance whatever url they
     * pass. Retrofit rejects a base URL with a path that doesn't end in a slash.
     */
    public static RegistrationRetrofitClient getInstance(String url) {
        if (thisInstance == null) {
            thisInstance = new RegistrationRetrofitClient(url);
        }
        return thisInstance;
    }

    /**
     * Package-private, so only classes in this request package reach the service.
     */
    RegistrationApiService getRegistrationApiService() {
        return registrationApiService;
    }

}
