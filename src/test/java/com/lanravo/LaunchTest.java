/*
 * Follows the app's start path. The launcher intent must resolve to UnityPlayerActivity, which
 * hosts a UnityPlayer and registers itself as the current activity. Lanravo.launch then starts the
 * SDK for a result, and the started WelcomeActivity opens on FTUEFragment.
 */
package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.fragment.FTUEFragment;

import org.junit.Test;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends JobTest {

    @Test
    public void theGameHostsUnityAndLaunchesTheSdkIntoTheWelcomeScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first resolved activity is checked, which is the one the launcher would open.
        assertEquals(UnityPlayerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertSame(game, UnityPlayer.currentActivity);

        Lanravo.launch(game);
        settle();
        // The peek leaves the started intent in place, so follow still finds it and builds the
        // activity.
        assertEquals(Lanravo.START_LANRAVO_CODE, shadowOf(game).peekNextStartedActivityForResult().requestCode);
        WelcomeActivity welcome = follow(game);

        Fragment shown = welcome.getSupportFragmentManager().findFragmentById(R.id.contents_container);
        assertTrue(shown instanceof FTUEFragment);
    }
}
