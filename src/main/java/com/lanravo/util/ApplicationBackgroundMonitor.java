package com.lanravo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks which of the app's activities are started (those it saw start). When one starts after
 * all of them had stopped, the application has returned to the foreground.
 */
public class ApplicationBackgroundMonitor implements Application.ActivityLifecycleCallbacks {
    private final Set<Activity> started = new HashSet<>();
    private boolean wentToBackground;
    private boolean returnedToForeground;

    public boolean didApplicationReturnToForeground() {
        return returnedToForeground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        returnedToForeground = started.isEmpty() && wentToBackground;
        started.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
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
