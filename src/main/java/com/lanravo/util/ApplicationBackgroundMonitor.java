package com.lanravo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities. When one starts after every activity had stopped, the
 * application has returned to the foreground.
 */
public class ApplicationBackgroundMonitor implements Application.ActivityLifecycleCallbacks {
    private int started;
    private boolean wentToBackground;
    private boolean returnedToForeground;

    public boolean didApplicationReturnToForeground() {
        return returnedToForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        returnedToForeground = started == 0 && wentToBackground;
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
