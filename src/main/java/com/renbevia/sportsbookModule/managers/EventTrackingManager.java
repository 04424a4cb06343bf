/*
 * Single shared wrapper around the AppsFlyer SDK. initAppsFlyerEventTracker reads the key from
 * string resources and starts the SDK only when the key is set and differs from the placeholder
 * resource. The result is recorded in isTrackerAvailable, which trackAppsFlyerEvent checks. The
 * conversion listener logs attribution data and, on successful conversion data, routes an
 * "install" event through trackAppsFlyerEvent.
 */
package com.renbevia.sportsbookModule.managers;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.renbevia.sportsbookModule.R;

import java.util.Map;

public class EventTrackingManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final EventTrackingManager ourInstance = new EventTrackingManager();

    public static EventTrackingManager getInstance() {
        return ourInstance;
    }

    private final AppsFlyerLib appsFlyerLib;
    /**
     * False until initialisation succeeds; a failed initialisation sets it back to false.
     */
    private boolean isTrackerAvailable = false;

    private EventTrackingManager() {
        appsFlyerLib = AppsFlyerLib.getInstance();
    }

    public void initAppsFlyerEventTracker(Application context){
        String appsFlyerKey = context.getString(R.string.apps_flyer_key);
        // A key that is empty or equal to the apps_flyer_empty_key resource means the SDK is not
        // used for this build, and the SDK is neither set up nor started.
        if (!TextUtils.isEmpty(appsFlyerKey) && !context.getString(R.string.apps_flyer_empty_key).equals(appsFlyerKey)) {
            isTrackerAvailable = true;
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    // Conversion data arrives asynchronously; each success passes through the
                    // "install" event and logs every attribute as name = value.
                    trackAppsFlyerEvent(context, "install");
                    for (String attrName : conversionData.keySet())
                        Log.d("APPS_FL_TRACK", "installed attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    Log.d("APPS_FL_TRACK", "error getting conversion data: " + errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    for (String attrName : conversionData.keySet())
                        Log.d("APPS_FL_TRACK", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log.d("APPS_FL_TRACK", "error onAttributionFailure : " + errorMessage);
                }
            };

            // init registers the key and listener and must come before start, which begins
            // tracking for this application.
            appsFlyerLib.init(appsFlyerKey, conversionListener, context);
            appsFlyerLib.start(context);
        } else {
            isTrackerAvailable = false;
            Log.d("APPS_FL_TRACK", "init failed, AppsFlyer not available for this skin");
        }
    }

    public void trackAppsFlyerEvent(Context context, String operationName, Map<String, Object> eventValue) {
        // Only logs when the tracker is unavailable.
        if (!isTrackerAvailable)
            Log.d("APPS_FL_TRACK", "event tracking failed, AppsFlyer not available for this skin");
    }

    public void trackAppsFlyerEvent(Context context, String operationName) {
        // Passes a null event value map.
        trackAppsFlyerEvent(context, operationName, null);
    }
}
