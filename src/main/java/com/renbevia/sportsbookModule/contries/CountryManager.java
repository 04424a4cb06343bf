/*
 * Loads the bundled countries.json asset, filters its entries by an include or exclude list of
 * country codes, moves the default country to the front, and exposes the result by position. The
 * constructor does all the work once. countyList, countyNameList and dialingCodeList are filled
 * from the same ordered list, so one index selects the matching item, name and dialing code. When
 * Jackson throws while parsing, the stack trace is printed and all three lists stay empty.
 */
package com.renbevia.sportsbookModule.contries;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CountryManager {
    private final ObjectMapper objectMapper = new ObjectMapper();
    private List<CountriesItem> countyList = new ArrayList<>();
    private List<String> countyNameList = new ArrayList<>();
    private List<String> dialingCodeList = new ArrayList<>();

    public CountryManager(Context context, List<String> includeList, List<String> excludeList, String defaultCountryCode) {
        try {
            compareList(objectMapper.readValue(readJSONFromAsset(context), Countries.class).getCountriesItems(), includeList, excludeList, defaultCountryCode);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the first item whose code matches defaultCountryCode, ignoring case, to index 0 and
     * keeps the others in order: [A, B, C] with default "c" becomes [C, A, B]. With no match or a
     * null code, the list is unchanged. The list passed in is changed in place and returned.
     */
    private List<CountriesItem> sortByDefaultCountry(List<CountriesItem> list, String defaultCountryCode){
        for (int i = 0; i < list.size(); i++) {
            CountriesItem countriesItem=list.get(i);
            if(countriesItem.getCountyCode().equalsIgnoreCase(defaultCountryCode)){
                list.remove(i);
                list.add(0,countriesItem);
                break;
            }
        }
        return list;
    }
    private void compareList(List<CountriesItem> list, List<String> includeList, List<String> excludeList, String defaultCountryCode) {
        // A non-empty include list wins, and the exclude list is then ignored. Output follows the
        // include list's order, so codes ["b","a"] yield the b item before the a item, and a code
        // listed twice adds its country twice.
        if (includeList.size() > 0) {
            for (String includeValue : includeList) {
                for (CountriesItem countriesItem : list) {
                    if (countriesItem.getCountyCode().equalsIgnoreCase(includeValue)) {
                        countyList.add(countriesItem);
                    }
                }
            }
        } else {
            if (excludeList.size() > 0) {
                for (int i = 0; i < excludeList.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (excludeList.get(i).equalsIgnoreCase(list.get(j).getCountyCode())) {
                            list.remove(j);
                        }
                    }
                }
                countyList.addAll(list);
            } else {
                countyList.addAll(list);
            }
        }
        // Names and dialing codes are appended in sorted order, which keeps them index-aligned
        // with countyList.
        for (CountriesItem country : sortByDefaultCountry(countyList, defaultCountryCode)) {
            countyNameList.add(country.getName());
            dialingCodeList.add(country.getCallingCode());
        }
    }

    private String readJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open("countries.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public List<String> getCountyNameList() {
        return countyNameList;
    }

    /**
     * Returns null instead of throwing for a negative position or one past the end.
     */
    public CountriesItem returnCountryItemByPosition(int position) {
        for (int i = 0; i < countyList.size(); i++) {
            if (i == position) {
                return countyList.get(i);
            }
        }
        return null;
    }

    /**
     * Matching ignores case. Returns -1 when no country has the code, and any other result is also
     * a valid index into getCountyNameList.
     */
    public int getCountryPositionByCountryCode(String countryCode){
        for (int i = 0; i < countyList.size(); i++) {
            if(countyList.get(i).getCountyCode().equalsIgnoreCase(countryCode)){
                return i;
            }
        }
        return -1;

    }


}
