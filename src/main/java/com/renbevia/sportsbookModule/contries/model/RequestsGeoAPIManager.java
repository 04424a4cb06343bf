/*
 * Sends the geo API request through the shared Retrofit client and reports the outcome through a
 * three-way listener. The call is queued asynchronously, so the listener is invoked later from
 * Retrofit's callback.
 */
package com.renbevia.sportsbookModule.contries.model;

import com.renbevia.sportsbookModule.entities.CountryDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestsGeoAPIManager {

    public interface OnCountryDetailsGeoAPIResponseListener {
        void onCountryDetailsGeoAPISuccess(CountryDetails countryDetails);
        void onCountryDetailsGeoAPIError();
        void onCountryDetailsGeoAPIFailure(Throwable throwable);
    }

    public static CountryDetails getDataResultGeoAPI(final OnCountryDetailsGeoAPIResponseListener onCountryDetailsGeoAPIResponseListener){

        final CountryDetails[] countryDetails = new CountryDetails[1];

        RetrofitGeoAPIClient.getInstance()
                .getRequestApiService()
                .getData("json")
                .enqueue(new Callback<CountryDetails>() {
                    @Override
                    public void onResponse(Call<CountryDetails> call, Response<CountryDetails> response) {
                        // A non-2xx status or an empty body counts as an error rather than a
                        // success.
                        if(response.isSuccessful() && response.body() != null) {
                            System.out.println("CountryDetails"+response.body().getCountryCode());

                            onCountryDetailsGeoAPIResponseListener.onCountryDetailsGeoAPISuccess(response.body());
                        } else {
                            onCountryDetailsGeoAPIResponseListener.onCountryDetailsGeoAPIError();
                        }

                    }
                    @Override
                    public void onFailure(Call<CountryDetails> call, Throwable t) {
                        onCountryDetailsGeoAPIResponseListener.onCountryDetailsGeoAPIFailure(t);

                    }
                });


        return countryDetails[0];
    }



}
