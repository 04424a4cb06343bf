/*
 * Declares one GET whose address comes from the @Url argument, resolved against the client's base
 * URL.
 */
package com.renbevia.sportsbookModule.registrationNew.request;

import com.renbevia.sportsbookModule.registrationNew.model.RegistrationModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RegistrationApiService {
    @GET
    Call<RegistrationModel> getRegistrationModel(@Url String url);
}
