package com.lanravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.fragment.FTUEFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends JobTest {

    @Test
    public void theGameLaunchesTheSdkIntoTheWelcomeScreen() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        Lanravo.launch(game);
        settle();
        assertEquals(Lanravo.START_LANRAVO_CODE, shadowOf(game).peekNextStartedActivityForResult().requestCode);
        WelcomeActivity welcome = follow(game);

        Fragment shown = welcome.getSupportFragmentManager().findFragmentById(R.id.contents_container);
        assertTrue(shown instanceof FTUEFragment);
    }
}
