/*
 * Maps an integer data-type code to a FieldDataType through a fixed switch, with NONE for every
 * code that has no case, such as 1 or 10 to 14.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

public class ConvertJsonToFieldDataType {

    public static FieldDataType convertFieldDataType(int fieldDataType) {

        // Unmatched codes, including 0 and negatives, fall through the switch and keep this NONE
        // value.
        FieldDataType result = FieldDataType.NONE;
        switch (fieldDataType) {
            case 2:
                result = FieldDataType.PASSWORD;
                break;
            case 3:
                result = FieldDataType.CONFIRM_PASSWORD;
                break;
            case 4:
                result = FieldDataType.EMAIL;
                break;
            case 5:
                result = FieldDataType.CONFIRM_EMAIl;
                break;
            case 6:
                result = FieldDataType.ADJUSTMENT;
                break;
            case 7:
                result = FieldDataType.TERMS_AND_CONDITION;
                break;
            // Code 8 gives PRIVACY_POLICY, the value CmsItemActivity compares against to pick the
            // privacy page; any other code there, including 7, gets the terms page.
            case 8:
                result = FieldDataType.PRIVACY_POLICY;
                break;
            case 9:
                result = FieldDataType.GENDER;
                break;
            case 15:
                result = FieldDataType.PIN;
                break;
            case 16:
                result = FieldDataType.CONFIRM_PIN;
                break;
            case 17:
                result = FieldDataType.PART_OF_THE_PROMOTIONS;
                break;
            case 18:
                result = FieldDataType.ADJUSTMENT_GROUP;
                break;
        }
        return result;
    }
}
