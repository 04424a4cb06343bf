/*
 * Holds one float version value in a single lazily created instance, so every caller of
 * getInstance reads and writes the same number, which is 0 until setCmsVersion runs.
 */
package com.renbevia.sportsbookModule.registrationNew.utils;

public class CmsVersionUtil {

    private float cmsVersion;

    private static CmsVersionUtil thisInstance;

    private CmsVersionUtil() {
    }

    public static CmsVersionUtil getInstance() {
        if (thisInstance == null) {
            thisInstance = new CmsVersionUtil();
        }
        return thisInstance;
    }

    public float getCmsVersion() {
        return cmsVersion;
    }

    public void setCmsVersion(float cmsVersion) {
        this.cmsVersion = cmsVersion;
    }

}
