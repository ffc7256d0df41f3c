package com.cyrador.airhockeyskillz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.Lanravo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInServer;

/**
 * The start (not a test): plays the game's part under Robolectric. It starts the stand-in server,
 * launches the game's activity, calls Lanravo.launch as the game's script would, follows the
 * activity the SDK starts and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        show(game);

        Lanravo.launch(game);
        Activity sdk = follow(game);
        show(sdk);
    }

    /** Starts the activity that the given one started last, and lets it settle. */
    static Activity follow(Activity from) {
        settle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return from;
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(next), next).setup();
        settle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the stand-in server's answers have been delivered. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
