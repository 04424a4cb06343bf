package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.text.InputFilter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

import java.util.regex.Pattern;

/**
 * Input filters for the registration fields and the source of the m_hash key that registration and
 * ticket-status requests send as md5.
 */
public class RegistrationUtils {

    /**
     * Digits with an optional leading "+".
     */
    public static final InputFilter PHONE_NUMBER_INPUT_FILTER = new UtilsDevice.ShabaFormatInputFilter(Pattern.compile("^\\+?\\d*$"));
    /**
     * Ten digits with the one space the screen's watcher puts after the third, 11 chars at most.
     */
    public static final InputFilter CONTACT_NUMBER_INPUT_FILTER = new UtilsDevice.ShabaFormatInputFilter(Pattern.compile("^[\\d ]{0,11}$"));
    public static final InputFilter DOC_SERIES_INPUT_FILTER = new UtilsDevice.ShabaFormatInputFilter(Pattern.compile("^\\d{0,4}$"));
    public static final InputFilter DOC_NUMBER_INPUT_FILTER = new UtilsDevice.ShabaFormatInputFilter(Pattern.compile("^\\d{0,6}$"));
    /**
     * Six digits with the dash the screen's watcher puts after the third, "123-456".
     */
    public static final InputFilter DOC_ISSUED_CODE_INPUT_FILTER = new UtilsDevice.ShabaFormatInputFilter(Pattern.compile("^[\\d-]{0,7}$"));

    /**
     * The site's m_hash key: its site id followed by the partner shared key from the config (the
     * operator variant uses the command name in place of the site id).
     */
    public static String getMhashValue(Context context) {
        return context.getString(R.string.site_id) + DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey();
    }
}
