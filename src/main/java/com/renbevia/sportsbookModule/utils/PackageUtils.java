package com.renbevia.sportsbookModule.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package queries.
 */
public class PackageUtils {

    /**
     * False for an empty or null name, so an unset package never counts as installed.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
