/*
 * Callback for a country choice that passes the selected country's name.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

public interface CountryCodeListener {
    void onCountryClickListener(String countryName);
}
