/*
 * Holds one form field's definition as parsed from the registration JSON. Jackson maps snake_case
 * and a few camelCase keys onto the private fields through the @JsonProperty annotations on the
 * fields themselves. Most properties have a plain getter and setter. The country code error text,
 * the button title and the disable-editing flag have getters only, so they change only through
 * parsing. Boxed and list fields stay null when their key is absent, while the primitive
 * fieldStyle and disableEditing fall back to 0 and false.
 */
package com.renbevia.sportsbookModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys this class doesn't declare are skipped instead of failing the parse, so the payload can
 * carry extra attributes per field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageField {
    /**
     * Read from the button_title key, and no setter exists for it.
     */
    @JsonProperty("button_title")
    private String smsVerificationBtnText;
    @JsonProperty("field_type")
    private Integer fieldType;
    @JsonProperty("field_data_type")
    private Integer fieldDataType;
    /**
     * Boxed, so an absent is_required leaves null rather than false.
     */
    @JsonProperty("is_required")
    private Boolean isRequired;
    @JsonProperty("field_title")
    private String fieldTitle;
    @JsonProperty("field_placeholder")
    private String fieldPlaceholder;
    @JsonProperty("field_default_value")
    private String fieldDefaultValue;
    /**
     * Typed Object, so Jackson stores whatever JSON shape arrives here: a string, number, boolean,
     * list, map or null. Readers must check the runtime type before casting.
     */
    @JsonProperty("field_user_provided_value")
    private Object fieldUserProvidedValue;
    @JsonProperty("field_info_text")
    private String fieldInfoText;
    /**
     * The field_error_text key lands here, so getErrorMessage and setErrorMessage are its
     * accessors.
     */
    @JsonProperty("field_error_text")
    private String errorMessage;
    /**
     * Getter-only, so it is set only from field_country_code_error_text in the JSON.
     */
    @JsonProperty("field_country_code_error_text")
    private String countryCodeErrorMessage;
    @JsonProperty("field_service_key")
    private String fieldServiceKey;
    /**
     * Like the other list fields, this stays null, not empty, when the key is missing.
     */
    @JsonProperty("field_service_key_group")
    private List<String> fieldServiceKeyGroup;
    @JsonProperty("field_select_items")
    private List<String> selectItemList;
    /**
     * Unlike most keys, these two country lists use camelCase names in the JSON.
     */
    @JsonProperty("availableCountryList")
    private List<String> availableCountryList;
    @JsonProperty("restrictedCountryList")
    private List<String> restrictedCountryList;
    /**
     * Read from field_select_items_map as FieldMap entries, kept apart from the plain strings in
     * selectItemList.
     */
    @JsonProperty("field_select_items_map")
    private List<FieldMap> fieldMap;
    @JsonProperty("field_validation_pattern")
    private String fieldValidationPattern;
    /**
     * Primitive, so a missing field_style reads as 0.
     */
    @JsonProperty("field_style")
    private int fieldStyle;
    @JsonProperty("field_code_value")
    private String fieldCodeValue;
    @JsonProperty("field_code_placeholder")
    private String fieldCodePlaceholder;
    /**
     * Primitive and getter-only: when the key is missing, isDisableEditing returns false.
     */
    @JsonProperty("disable_editing")
    private boolean disableEditing;
    /**
     * Also a camelCase key, unlike the snake_case keys around it.
     */
    @JsonProperty("invalidFieldCustomErrorMessage")
    private String invalidFieldCustomErrorMessage;

    public String getInvalidFieldCustomErrorMessage() {
        return invalidFieldCustomErrorMessage;
    }

    public void setInvalidFieldCustomErrorMessage(String invalidFieldCustomErrorMessage) {
        this.invalidFieldCustomErrorMessage = invalidFieldCustomErrorMessage;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Integer getFieldDataType() {
        return fieldDataType;
    }

    public void setFieldDataType(Integer fieldDataType) {
        this.fieldDataType = fieldDataType;
    }

    /**
     * Returns null when the payload omitted is_required, so unboxing it directly can throw;
     * Boolean.TRUE.equals avoids that.
     */
    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldPlaceholder() {
        return fieldPlaceholder;
    }

    public void setFieldPlaceholder(String fieldPlaceholder) {
        this.fieldPlaceholder = fieldPlaceholder;
    }

    public String getFieldDefaultValue() {
        return fieldDefaultValue;
    }

    public void setFieldDefaultValue(String fieldDefaultValue) {
        this.fieldDefaultValue = fieldDefaultValue;
    }

    public Object getFieldUserProvidedValue() {
        return fieldUserProvidedValue;
    }

    public void setFieldUserProvidedValue(Object fieldUserProvidedValue) {
        this.fieldUserProvidedValue = fieldUserProvidedValue;
    }

    public String getFieldInfoText() {
        return fieldInfoText;
    }

    public void setFieldInfoText(String fieldInfoText) {
        this.fieldInfoText = fieldInfoText;
    }

    public String getFieldServiceKey() {
        return fieldServiceKey;
    }

    public void setFieldServiceKey(String fieldServiceKey) {
        this.fieldServiceKey = fieldServiceKey;
    }

    public List<String> getFieldServiceKeyGroup() {
        return fieldServiceKeyGroup;
    }

    public void setFieldServiceKeyGroup(List<String> fieldServiceKeyGroup) {
        this.fieldServiceKeyGroup = fieldServiceKeyGroup;
    }

    public String getFieldCodePlaceholder() {
        return fieldCodePlaceholder;
    }

    public void setFieldCodePlaceholder(String fieldCodePlaceholder) {
        this.fieldCodePlaceholder = fieldCodePlaceholder;
    }

    public String getFieldCodeValue() {
        return fieldCodeValue;
    }

    public void setFieldCodeValue(String fieldCodeValue) {
        this.fieldCodeValue = fieldCodeValue;
    }

    public int getFieldStyle() {
        return fieldStyle;
    }

    public void setFieldStyle(int fieldStyle) {
        this.fieldStyle = fieldStyle;
    }

    public String getFieldValidationPattern() {
        return fieldValidationPattern;
    }

    public void setFieldValidationPattern(String fieldValidationPattern) {
        this.fieldValidationPattern = fieldValidationPattern;
    }

    public List<String> getSelectItemList() {
        return selectItemList;
    }

    public void setSelectItemList(List<String> selectItemList) {
        this.selectItemList = selectItemList;
    }

    public List<String> getRestrictedCountryList() {
        return restrictedCountryList;
    }

    public void setRestrictedCountryList(List<String> restrictedCountryList) {
        this.restrictedCountryList = restrictedCountryList;
    }

    public List<String> getAvailableCountryList() {
        return availableCountryList;
    }

    public void setAvailableCountryList(List<String> availableCountryList) {
        this.availableCountryList = availableCountryList;
    }

    public List<FieldMap> getFieldMap() {
        return fieldMap;
    }

    public void setFieldMap(List<FieldMap> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCountryCodeErrorMessage() {
        return countryCodeErrorMessage;
    }

    public String getSmsVerificationBtnText() {
        return smsVerificationBtnText;
    }

    public boolean isDisableEditing() {
        return disableEditing;
    }
}
