/*
 * Decides how a PushMessage reaches the user, based on ActivityLifecycleMonitor state. With no
 * activity resumed, it posts a system notification that opens HomeActivity. With HomeActivity in
 * front, it posts the message to the shared Otto bus on the main thread. Otherwise it stores the
 * message in preferences. registerLifeCycleMonitor must be called for the resumed count to mean
 * anything.
 */
package com.lanravo.push;

import android.app.Application;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanravo.activity.HomeActivity;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.Timber;

import java.util.concurrent.atomic.AtomicInteger;

public class PushRoutingService extends IntentService {

  public static final String EXTRA_PUSH_MSG = "pushMessage";
  public static final ActivityLifecycleMonitor LIFECYCLE_MONITOR = new ActivityLifecycleMonitor();

  public static final com.squareup.otto.Bus PUSH_MESSAGE_BUS = new com.squareup.otto.Bus();

  /**
   * Request code for each notification's PendingIntent. It grows by one per notification, so
   * FLAG_UPDATE_CURRENT never overwrites the extras of an earlier notification.
   */
  public static int UNIQUE_REQUEST_CODE = 0;

  /**
   * Notification ids start at 0 in each process. Distinct ids keep notifications from replacing
   * one another.
   */
  private static final AtomicInteger IDS = new AtomicInteger(0);

  private LanravoPreferences mPrefs;

  public PushRoutingService() {
    super(PushRoutingService.class.getSimpleName());
  }

  public static void registerLifeCycleMonitor(Context context) {
    // Unregistering first keeps repeated calls from registering the monitor twice, which would
    // count every resume and pause twice.
    try {
      ((Application) context.getApplicationContext())
          .unregisterActivityLifecycleCallbacks(LIFECYCLE_MONITOR);
    } catch (Exception e) {
      Timber.e(e, "Failed to unregister lifecycle callbacks!");
    }
    try {
      ((Application) context.getApplicationContext())
          .registerActivityLifecycleCallbacks(LIFECYCLE_MONITOR);
    } catch (Exception e) {
      Timber.e(e, "Failed to register lifecycle callbacks!");
    }
  }

  private void systemNotification(PushMessage message) {
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(PushRoutingService.this).setContentTitle(message.title).setContentText(message.message);

    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), message.icon));
    builder = builder.setSmallIcon(message.smallIcon).setAutoCancel(true);
    Timber.d("Icon: %s", message.icon);
    Timber.d("Small Icon: %s", message.smallIcon);
    Timber.d("Title: %s", message.title);
    Timber.d("Text: %s", message.message);

    Intent intent = new Intent(PushRoutingService.this, HomeActivity.class);
    // Only messages with a navigation target are attached, so tapping a notification without one
    // simply opens HomeActivity.
    if (message.navigation != null) {
      intent.putExtra(EXTRA_PUSH_MSG, message);
    }
    // NEW_TASK is required to start an activity from a service context. SINGLE_TOP reuses a
    // HomeActivity that is already on top.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(PushRoutingService.this, UNIQUE_REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    UNIQUE_REQUEST_CODE += 1;
    builder.setContentIntent(pendingIntent);

    NotificationManagerCompat notificationManager =
        NotificationManagerCompat.from(PushRoutingService.this);

    int notificationId = IDS.getAndIncrement();
    notificationManager.notify(notificationId, builder.build());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mPrefs = LanravoPreferences.instance(this);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    PushMessage pushMessage = intent.getParcelableExtra(EXTRA_PUSH_MSG);
    // A count of 0 means no activity is in the foreground, so the user is reached through the
    // status bar.
    if (ActivityLifecycleMonitor.getResumedCount() == 0) {
      systemNotification(pushMessage);
    } else if (ActivityLifecycleMonitor.isHomeActivityResumed() && pushMessage != null) {
      // Otto's default bus enforces the main thread, but this method runs on the service's worker
      // thread, so the post is handed to the main looper.
      new Handler(Looper.getMainLooper()).post(new BusPostRunnable(this, pushMessage));
    } else {
      if (pushMessage != null) {
        // Another activity is in front, so the message is kept in preferences instead of being
        // shown now.
        mPrefs.savePushMessage(pushMessage);
      }
    }
  }
}
