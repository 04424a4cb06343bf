/*
 * Callbacks for a password reset: success, or an error message to show.
 */
package com.renbevia.sportsbookModule.registrationNew.listener;

public interface ResetPasswordListener {

    void passwordResetSuccessful();

    void showError(String error);
}
