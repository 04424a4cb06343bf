/*
 * Stand-in for the Foreground helper (not served by Maven Central): follows the app's activities
 * through Application.ActivityLifecycleCallbacks and tells listeners when the app comes to the
 * foreground or goes to the background. Going to the background is reported only after a short
 * delay with no activity resumed, so switching or rotating activities does not count. Coming to the
 * foreground is a return from the background: the first activity of a new process is not one.
 */
package com.sjl.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static final long BACKGROUND_DELAY_MS = 500;
    private static Foreground instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean foreground;
    private boolean wasBackground;
    private boolean paused = true;
    private Runnable backgroundCheck;

    /**
     * Registers the single instance with the application; later calls return the same instance.
     */
    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised: call Foreground.init(Application) first");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * A listener added again is kept once, so it is not notified twice.
     */
    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
            backgroundCheck = null;
        }
        if (!foreground) {
            foreground = true;
            for (Listener listener : wasBackground ? listeners : new CopyOnWriteArrayList<Listener>()) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }
        backgroundCheck = new Runnable() {
            @Override
            public void run() {
                backgroundCheck = null;
                if (foreground && paused) {
                    foreground = false;
                    wasBackground = true;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        };
        handler.postDelayed(backgroundCheck, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
