/*
 * Stand-in for Unity's player view (com.unity3d.player.UnityPlayer from Unity's classes.jar, which no
 * registry serves). It is a plain View the game's activity can host; it renders nothing. It keeps the
 * public static currentActivity and UnitySendMessage that the SDK reaches by reflection, and records
 * each message so the example, playing the game's scripts, can read what the SDK sent.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
    public static Activity currentActivity;
    /** Each message as {gameObject, method, parameter}, oldest first. */
    public static final List<String[]> SENT_MESSAGES = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String parameter) {
        synchronized (SENT_MESSAGES) {
            SENT_MESSAGES.add(new String[]{gameObject, method, parameter});
        }
    }

    public void quit() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        // Nothing plays here, so no event is taken.
        return false;
    }
}
