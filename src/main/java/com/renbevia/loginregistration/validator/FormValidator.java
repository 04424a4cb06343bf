/*
 * Static checks for login and registration form input: a caller-supplied password regex, a minimum
 * length, and the platform email pattern.
 */
package com.renbevia.loginregistration.validator;

import android.util.Patterns;

import java.util.regex.Pattern;

public class FormValidator {

    public static boolean isValidPassword(final String password,String regex) {


        // matches() needs the whole password to fit the regex, not just a substring.
        return Pattern.compile(regex).matcher(password).matches();
    }

    public static boolean isValidPasswordLength(final String password) {
        return password.length() >= 6;
    }

    public static boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }
}
