/*
 * Builds a localized, alphabetically sorted list of country names from the platform's available
 * locales, leaving out the restricted ISO codes from the app config. Lookups convert between ISO
 * codes, names, list positions and dialing codes. The constructor order is required: restricted
 * codes must be loaded before names are filtered, and nameCodeMap must be filled before
 * initOriginISOCodes assigns each sorted ISO code the index used to read the dialing-code string
 * array.
 */
package com.renbevia.sportsbookModule.thirdviews;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Country {
    //registration countries fields
    private ArrayList<String> countryNames;

    private AppConfig.MainConfig.RegistrationConfig.RestrictedCountries[] restrictedCountryList;

    /**
     * Restricted ISO codes, taken from the names of the restricted-country entries in the config.
     */
    private ArrayList<String> restrictedISOCodeList = new ArrayList<>();
    /**
     * TreeMap iterates by ISO code in sorted order, which gives each code a stable index.
     */
    private Map<String, Integer> originISOCodeMap = new TreeMap<>();
    private Map<String, String> nameCodeMap = new TreeMap<>();
    private String[] countryCodes;


    /**
     * The dialing-code array is loaded here, and getDialingCodeByCountry reads it by the index
     * from originISOCodeMap.
     */
    public Country(String locale) {
        countryCodes = DataController.getResources().getStringArray(R.array.dialing_codes_new);
        initRestrictedCountryCodeList();
        initCountriesListByLanguage(locale);
        initOriginISOCodes();
    }

    private void initRestrictedCountryCodeList() {
        restrictedCountryList = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getRestrictedCountries();

        for (int i = 0; i < restrictedCountryList.length; i++) {
            restrictedISOCodeList.add(i, restrictedCountryList[i].getName());
        }
    }


    private void initCountriesListByLanguage(String locale) {
        Locale[] locales = Locale.getAvailableLocales();
        String countryISOCode;
        String countryName;

        countryNames = new ArrayList<>();

        for (Locale l : locales) {
            // Many locales share a country, so the contains check keeps only the first locale for
            // each display name in the requested language.
            countryName = l.getDisplayCountry(new Locale(locale));
            countryISOCode = l.getCountry();

            if ((countryName.trim().length() > 0) && !countryNames.contains(countryName)) {
                System.out.println("countryName: " + countryName + "  ISOCode: " + countryISOCode);
                // Locales whose display name equals their code are skipped, as are three numeric
                // region codes.
                if (!countryName.equals(countryISOCode)) {
                    if (!countryISOCode.equals("150") && !countryISOCode.equals("001") && !countryISOCode.equals("419")) {
                        nameCodeMap.put(countryISOCode, countryName);
                        countryNames.add(countryName);

                        // A restricted code is added first and then removed again from both the
                        // map and the name list.
                        for (int i = 0; i < restrictedISOCodeList.size(); i++) {
                            if (countryISOCode.equals(restrictedISOCodeList.get(i))) {
                                nameCodeMap.remove(countryISOCode);
                                countryNames.remove(countryName);
                            }
                        }
                    }
                }
            }
        }


        // Names are sorted by String order, so list positions generally differ from the ISO-key
        // order in nameCodeMap.
        Collections.sort(countryNames);
        System.out.println("NameCodeMAPE: " + nameCodeMap.toString());
    }

    /**
     * Only the first array element is compared, and an empty array gives false.
     */
    private boolean isISOCodesEquals(String ISOCode, String[] restrictedCountryISOCodes) {
        if (restrictedCountryISOCodes.length > 0) {
            return ISOCode.equals(restrictedCountryISOCodes[0]);
        }
        return false;
    }

    /**
     * Maps each ISO code, in sorted order, to its index
     * in originISOCodeMap.
     */
    public void initOriginISOCodes() {
        int index = 0;
        // Keys AD, AE, AF would map to 0, 1, 2 in that order.
        for (Map.Entry entry : nameCodeMap.entrySet()) {
            originISOCodeMap.put((String) entry.getKey(), index);
            index++;
        }
    }


    public ArrayList<String> getCountryNames() {
        return countryNames;
    }

    /**
     * Returns the position in the sorted name list. An unknown code resolves to "", which matches
     * no name, so it falls back to 0, the same as the first country.
     */
    public int getCountryPositionByCountryCode(String countryCode) {
        for (int i = 0; i < countryNames.size(); i++) {
            if (countryNames.get(i).equals(getCountryByISOCode(countryCode))) {
                return i;
            }
        }
        return 0;
    }


    public String[] getCountryCodes() {
        for (int i = 0; i < countryCodes.length; i++) {
            System.out.println("Country _ Code " + countryCodes[i]);
        }
        return countryCodes;
    }

    /**
     * Linear scan of the map. Returns "" when the code is absent.
     */
    public String getCountryByISOCode(String code) {
        String countryName = "";
        for (Map.Entry<String, String> entry : nameCodeMap.entrySet()) {
            if (code.equals(entry.getKey())) {
                countryName = entry.getValue();
                break;
            }
        }
        return countryName;
    }

    public String getISOCodeByName(String iso) {
        String ISOCode = "";
        for (Map.Entry<String, String> entry : nameCodeMap.entrySet()) {
            if (iso.equals(entry.getValue())) {
                ISOCode = entry.getKey();
                break;
            }
        }
        return ISOCode;
    }

    /**
     * Name leads to ISO code, which leads to the sorted-key index, which reads countryCodes at
     * that position, so the array's order is taken to follow sorted ISO codes. Returns "" when the
     * name is unknown.
     */
    public String getDialingCodeByCountry(String countryName) {

        String mISOCodeByCountryName = getISOCodeByName(countryName);

        for (Map.Entry<String, Integer> entry : originISOCodeMap.entrySet()) {
            String ISOCodes = entry.getKey();
            if (ISOCodes.equals(mISOCodeByCountryName)) {
                return countryCodes[entry.getValue()];
            }
        }
        return "";
    }

}
