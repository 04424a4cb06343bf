/*
 * Callbacks reporting whether an entered phone number matches the expected pattern.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

public interface PhoneNumberPatterListener {

    void onValidPhoneNumberPattern();

    void onInValidPhoneNumberPattern();

}
