/*
 * Field input kinds; each ordinal equals its numeric code except EMAIL, ordinal 3, since code 3
 * yields PASSWORD.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

public enum FieldType {
    NONE,
    EDIT_TEXT,
    PASSWORD,
    EMAIL,
    NUMBER,
    PHONE_NUMBER,
    PICKER,
    GENDER,
    COUNTRY,
    CURRENCY,
    SWITCH,
    ADJUSTMENT,
    CHECK_BOX_FIELD,
    DEPARTMENT,
    SMS_VERIFICATION_FIELD,
    PIN

}
