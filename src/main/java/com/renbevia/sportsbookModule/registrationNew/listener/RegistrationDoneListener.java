/*
 * Callback that delivers a message once registration is complete.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

public interface RegistrationDoneListener {
    void registrationDoneListener(String message);
}
