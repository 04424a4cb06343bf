/*
 * Translates an integer field-type code into a FieldType constant through a fixed switch; any code
 * without a case leaves the result at NONE.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

public class ConvertJsonToData {

    public static FieldType convertFieldType(int fieldType) {

        // NONE is the fallback for codes outside 1 to 15, so convertFieldType(0) or
        // convertFieldType(16) returns NONE rather than failing.
        FieldType result = FieldType.NONE;
        switch (fieldType) {
            case 1:
                result = FieldType.EDIT_TEXT;
                break;

            case 2:
                result = FieldType.PASSWORD;
                break;
            // Codes 2 and 3 both yield PASSWORD, so the two cannot be told apart after conversion.
            case 3:
                result = FieldType.PASSWORD;
                break;
            case 4:
                result = FieldType.NUMBER;
                break;
            case 5:
                result = FieldType.PHONE_NUMBER;
                break;
            case 6:
                result = FieldType.PICKER;
                break;
            case 7:
                result = FieldType.GENDER;
                break;
            // Example: a code of 8 selects COUNTRY.
            case 8:
                result = FieldType.COUNTRY;
                break;
            case 9:
                result = FieldType.CURRENCY;
                break;
            case 10:
                result = FieldType.SWITCH;
                break;
            case 11:
                result = FieldType.ADJUSTMENT;
                break;
            case 12:
                result = FieldType.CHECK_BOX_FIELD;
                break;
            case 13:
                result = FieldType.DEPARTMENT;
                break;
            case 14:
                result = FieldType.SMS_VERIFICATION_FIELD;
                break;
            case 15:
                result = FieldType.PIN;
                break;
        }
        return result;
    }

}
