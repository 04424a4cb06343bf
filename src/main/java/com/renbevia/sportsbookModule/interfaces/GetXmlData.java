/*
 * Retrofit GET of the base URL itself, since "." resolves to it, returning the body as a String.
 */
package com.renbevia.sportsbookModule.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetXmlData {
    @GET(".")
    Call<String> getStreamJson();
}
