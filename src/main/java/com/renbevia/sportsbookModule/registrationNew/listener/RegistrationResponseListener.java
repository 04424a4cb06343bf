/*
 * Callback that receives the RegistrationModel produced by a registration response.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

import com.renbevia.sportsbookModule.registrationNew.model.RegistrationModel;

public interface RegistrationResponseListener {
    void onResponse(RegistrationModel registrationModel);
}
