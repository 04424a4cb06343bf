package com.renbevia.sportsbookModule.departament;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Departments per country, loaded once from departments.json, as CountryManager does for the
 * countries. Country codes match ignoring case, and a country without an entry has no
 * departments. The country whose list was handed out last, or set by setCurrentDepartment, is the
 * one getDepartmentKey reads.
 */
public class DepartmentManager {

    private static DepartmentManager instance;
    private List<CountryDepartments> countryDepartmentsList = new ArrayList<>();
    private String currentCountryCode;
    private DepartmentChangedListener departmentChangedListener;

    private DepartmentManager(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("departments.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            ObjectMapper objectMapper = new ObjectMapper();
            countryDepartmentsList = objectMapper.readValue(
                    objectMapper.readTree(new String(buffer, StandardCharsets.UTF_8)).get("countries").toString(),
                    new TypeReference<List<CountryDepartments>>() {
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static DepartmentManager getInstance(Context context) {
        if (instance == null) {
            instance = new DepartmentManager(context);
        }
        return instance;
    }

    public CountryDepartments getDepartmentByCountry(String countryCode) {
        currentCountryCode = countryCode;
        for (CountryDepartments countryDepartments : countryDepartmentsList) {
            if (countryDepartments.countryCode.equalsIgnoreCase(countryCode)) {
                return countryDepartments;
            }
        }
        return new CountryDepartments();
    }

    /**
     * Switches to the departments of the chosen country and passes their names to the listener.
     */
    public void setCurrentDepartment(String countryCode) {
        List<String> names = getDepartmentByCountry(countryCode).getValue();
        if (departmentChangedListener != null) {
            departmentChangedListener.departmentChanged(names);
        }
    }

    public void setDepartmentChangedListener(DepartmentChangedListener departmentChangedListener) {
        this.departmentChangedListener = departmentChangedListener;
    }

    /**
     * Code of the current country's department at a spinner position; -1 when there is none.
     */
    public int getDepartmentKey(int position) {
        List<DepartmentItem> departments = getDepartmentByCountry(currentCountryCode).getDepartamentList();
        return position >= 0 && position < departments.size() ? departments.get(position).getCode() : -1;
    }

    /**
     * Name of the department with that code, or "" when the list has none.
     */
    public String getDepartmentValueByCode(List<DepartmentItem> departments, int code) {
        for (DepartmentItem departmentItem : departments) {
            if (departmentItem.getCode() == code) {
                return departmentItem.getName();
            }
        }
        return "";
    }

    /**
     * The departments of one country, in display order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CountryDepartments {

        @JsonProperty("country_code")
        private String countryCode = "";

        @JsonProperty("departments")
        private List<DepartmentItem> departamentList = new ArrayList<>();

        public List<DepartmentItem> getDepartamentList() {
            return departamentList;
        }

        /**
         * The department names, as a spinner shows them.
         */
        public List<String> getValue() {
            List<String> names = new ArrayList<>();
            for (DepartmentItem departmentItem : departamentList) {
                names.add(departmentItem.getName());
            }
            return names;
        }
    }
}
