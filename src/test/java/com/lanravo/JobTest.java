package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import backend.StandInServer;

import com.lanravo.api.ApiClient;
import com.lanravo.api.ApiTransactions;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.unity3d.player.UnityPlayer;

/**
 * Base of the job tests: the stand-in server runs, and the SDK's screens are followed the way the
 * game's activity would see them started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected StandInServer server;

    /**
     * Each test has an application of its own, so the SDK's singletons, the current match and the
     * push monitor's count start afresh, as they would in a new process; so does the stand-in server.
     */
    @Before
    public void freshSdkAndServer() throws Exception {
        LanravoDBHelper db = ReflectionHelpers.getStaticField(LanravoDBHelper.class, "sInstance");
        if (db != null) {
            db.close();
        }
        for (Class<?> type : new Class<?>[]{LanravoPreferences.class, LanravoUserPreferences.class, ApiClient.class,
                ApiTransactions.class, LanravoDBHelper.class}) {
            ReflectionHelpers.setStaticField(type, "sInstance", null);
        }
        ReflectionHelpers.callStaticMethod(Lanravo.class, "finalizeMatch");
        ReflectionHelpers.setStaticField(Class.forName("com.lanravo.push.ActivityLifecycleMonitor"), "resumedCount", 0);
        UnityPlayer.SENT_MESSAGES.clear();
        server = StandInServer.restart();
    }

    /**
     * Runs the main looper a second ahead, waiting after each step until the stand-in server has
     * been quiet for a moment, so its answers (and the calls they lead to) are delivered.
     */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            long step = System.currentTimeMillis();
            long deadline = step + 5000;
            do {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } while ((System.currentTimeMillis() - step < 40 || !StandInServer.quietFor(40))
                    && System.currentTimeMillis() < deadline);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Creates and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        settle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
