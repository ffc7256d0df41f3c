/*
 * Drives a Robolectric run of the game side and dumps each screen it reaches to standard output as
 * an indented view tree. start() moves the UI on by clicks and calls settle() after each one, so
 * that posted work and server answers have landed before the next lookup. follow() turns the last
 * intent an activity started into a built activity. The two show() overloads print an activity's
 * decor view or a fragment found by tag, and print() walks the tree. Order matters: a fragment
 * looked up before its transaction has run is null, and show() then throws NullPointerException.
 */
package com.cyrador.airhockeyskillz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.Lanravo;
import com.lanravo.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.StandInServer;

/**
 * The start (not a test): plays the game's part under Robolectric. It starts the stand-in server,
 * launches the game's activity, calls Lanravo.launch as the game's script would, then plays a new
 * player's first match: FTUE Start, a name, the practice match's versus screen; when the SDK hands
 * the match to the game (UnitySendMessage) it calls startMatch, updatePlayersCurrentScore and
 * reportScore, and prints each screen it passes, ending on the results.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // setup() drives the activity through create, start and resume, so it has a window whose
        // decor view can be printed.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        show(game);

        Lanravo.launch(game);
        // Under Robolectric, launch only records the intent it starts; follow builds the activity
        // that intent names.
        FragmentActivity sdk = (FragmentActivity) follow(game);
        show(sdk);

        sdk.findViewById(R.id.skz_ftue_next).performClick();
        settle();
        Fragment pick = show(sdk, "pick avatar");
        ((TextView) pick.getView().findViewById(R.id.skz_username)).setText("Puck Master");
        pick.getView().findViewById(R.id.skz_btn_next).performClick();
        settle();
        Fragment versus = show(sdk, "vs");
        versus.getView().findViewById(R.id.skz_btn_begin_match).performClick();
        // Runs tasks scheduled within the next four seconds of looper time, so delayed posts after
        // Begin fire; settle then drains what they started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        settle();

        // Each entry is read as object, method and argument, printed as object.method(argument).
        for (String[] message : UnityPlayer.SENT_MESSAGES) {
            System.out.println("== Unity message: " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
        Lanravo.startMatch(game);
        // Reports running scores of 4, 9 and 15 in turn, before 21 is reported as the final score.
        for (int score : new int[]{4, 9, 15}) {
            Lanravo.updatePlayersCurrentScore(game, new BigDecimal(score));
        }
        Lanravo.reportScore(game, new BigDecimal(21));
        // If reportScore started no activity, follow returns game and the game screen is printed
        // again.
        show(follow(game));
    }

    static Fragment show(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        System.out.println("== " + fragment.getClass().getSimpleName() + " ==");
        print(fragment.getView(), "");
        return fragment;
    }

    /** Starts the activity that the given one started last, and lets it settle. */
    static Activity follow(Activity from) {
        // Settles first, so an activity start posted to the main looper has been recorded before
        // it is read.
        settle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each start is followed once;
        // null means nothing new was started.
        if (next == null) {
            return from;
        }
        // Passing the intent lets the new activity's getIntent() see its extras.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(next), next).setup();
        settle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only an explicit intent carries a component, so this supports just starts that name
            // their class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the stand-in server's answers have been delivered. */
    static void settle() {
        // 20 rounds of 100 ms looper time plus 50 ms of real sleep: about 1 s of real waiting,
        // which lets background threads post their results for the next round to run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping, so the wait is only cut short.
                Thread.currentThread().interrupt();
            }
        }
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            // Ids with no resource entry name, such as generated ones, throw a RuntimeException
            // here and are printed without an id.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A drawable loaded from a resource prints as its resource name; otherwise
        // getCreatedFromResId is 0 and text stays empty, since an ImageView is not a TextView.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int image = Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            text = image > 0 ? " [" + view.getResources().getResourceEntryName(image) + "]" : text;
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses with two more spaces per level, so the indent shows depth.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
