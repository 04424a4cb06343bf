package com.renbevia.loginregistration.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renbevia.loginregistration.components.FormBlank;

/**
 * Base creator for creating views
 */
public class RegistrationViewCreator {

    /**
     * Initialize view
     *
     * @param context current activity context
     * @param form    FormBlank
     * @return Fragment
     */
    public Fragment initView(Context context, FormBlank form) {
        // Ignores context and form and always returns an empty RegistrationFragment.
        return new RegistrationFragment();
    }

    public void updateView() {
    }
}
