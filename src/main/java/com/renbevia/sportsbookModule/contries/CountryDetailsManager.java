/*
 * Fetches country details from the geo API once and caches them in a process-wide singleton. A
 * caller passes a listener to getCountryDetails. A cached value is handed back at once; otherwise
 * a request is sent, and the geo callbacks below forward the success, error or failure to that
 * listener.
 */
package com.renbevia.sportsbookModule.contries;

import com.renbevia.sportsbookModule.contries.model.RequestsGeoAPIManager;
import com.renbevia.sportsbookModule.entities.CountryDetails;

public class CountryDetailsManager  implements RequestsGeoAPIManager.OnCountryDetailsGeoAPIResponseListener {

    private static CountryDetailsManager instance;
    private OnCountryDetailsListener onCountryDetailsListener;
    private CountryDetails countryDetails;

    public static CountryDetailsManager getInstance() {
        if (instance == null) {
            instance = new CountryDetailsManager();
        }
        return instance;
    }

    public void getCountryDetails(final OnCountryDetailsListener onCountryDetailsListener){
        // Only the most recently passed listener is kept. If two calls overlap before the response
        // arrives, only the later listener is notified.
        this.onCountryDetailsListener = onCountryDetailsListener;

        if (countryDetails != null) {
            onCountryDetailsListener.onCountryDetailsProvided(countryDetails);
        } else {
            RequestsGeoAPIManager.getDataResultGeoAPI(this);
        }

    }

    public interface  OnCountryDetailsListener{
        void onCountryDetailsProvided(CountryDetails countryDetails);
        void onCountryDetailsError();
    }

    @Override
    public void onCountryDetailsGeoAPISuccess(CountryDetails countryDetails) {
        // The details are cached before notifying, so later calls are answered without a request.
        // Errors leave the cache empty, so the next call sends a new request.
        this.countryDetails = countryDetails;

        onCountryDetailsListener.onCountryDetailsProvided(countryDetails);
    }

    @Override
    public void onCountryDetailsGeoAPIError() {
        onCountryDetailsListener.onCountryDetailsError();
    }

    /**
     * Network failures are reported to the listener as an error.
     */
    @Override
    public void onCountryDetailsGeoAPIFailure(Throwable throwable) {
        onCountryDetailsListener.onCountryDetailsError();
    }
}
