/*
 * Names the widget kinds EditText, Spinner and CheckBox, with None as a fourth value.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

public enum FieldViewType {
    None,
    EditText,
    Spinner,
    CheckBox
}
