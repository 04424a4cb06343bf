/*
 * Retrofit POST to a caller-chosen path, sending the map as a JSON body under an explicit
 * Content-Type header and reading the reply as a JSONObject.
 */
package com.renbevia.sportsbookModule.interfaces;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IProfieReletedCallGetter {
    @Headers({"Content-Type: application/json"})
    @POST("/{path}")
    Call<JSONObject> registerUser(@Path("path") String path, @Body Map<String, String> body);

}
