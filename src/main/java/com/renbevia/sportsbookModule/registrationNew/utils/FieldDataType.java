/*
 * Data kinds a field can carry; ordinals differ from the numeric codes, e.g. PRIVACY_POLICY is
 * ordinal 7 but code 8.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

public enum FieldDataType {
    NONE,
    PASSWORD,
    CONFIRM_PASSWORD,
    EMAIL,
    CONFIRM_EMAIl,
    ADJUSTMENT,
    TERMS_AND_CONDITION,
    PRIVACY_POLICY,
    PART_OF_THE_PROMOTIONS,
    GENDER,
    PIN,
    CONFIRM_PIN,
    ADJUSTMENT_GROUP
}
