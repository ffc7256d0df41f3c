/*
 * Tracks how many activities are resumed and whether the last one resumed is HomeActivity, so
 * PushRoutingService can choose how to show a push. The state lives in process-wide statics, and
 * the count is guarded by one lock. The monitor must be registered once with the Application for
 * the numbers to be right.
 */
package com.lanravo.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.Timber;

final class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

  private static final Object lock = new Object();
  /**
   * Resumes minus pauses. A value of 0 means no activity is in the foreground.
   */
  private static int resumedCount = 0;
  /**
   * Set on every resume and never cleared on pause, so it describes the last resumed activity.
   */
  private static boolean homeActivityResumed;

  ActivityLifecycleMonitor() {
  }

  static int getResumedCount() {
    synchronized (lock) {
      return resumedCount;
    }
  }

  static boolean isHomeActivityResumed() {
    return homeActivityResumed;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    Timber.d("Paused: %s", activity.getClass().getSimpleName());
    synchronized (lock) {
      resumedCount--;
      // Clamped so that a pause with no matching resume, such as one arriving after a late
      // registration, cannot push the count below 0.
      if (resumedCount < 0) {
        resumedCount = 0;
      }
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    Timber.d("Resumed: %s", activity.getClass().getSimpleName());
    synchronized (lock) {
      resumedCount++;
    }
    homeActivityResumed = activity instanceof HomeActivity;
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public final void onActivityStarted(Activity activity) {
  }

  @Override
  public final void onActivityStopped(Activity activity) {
  }
}
