package com.lanravo.util;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.Lanravo;
import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;

/**
 * Hands control back to the game: its activity, found by UnityUtils, comes to the front and the
 * SDK's screens above it close; Unity's scripts are told why through UnitySendMessage.
 */
public final class GameUtils {
    /** The game object in the game's scene that receives the SDK's messages. */
    public static final String UNITY_GAME_OBJECT = "LanravoDelegate";
    /** Sent with the current match as JSON when a match is to be played. */
    public static final String UNITY_MATCH_WILL_BEGIN = "onMatchWillBegin";
    /** Sent when the player leaves the SDK. */
    public static final String UNITY_LANRAVO_WILL_EXIT = "onLanravoWillExit";

    private GameUtils() {
    }

    /**
     * Returns to the game to play the current match.
     *
     * @throws IllegalStateException when no match is current or the game activity isn't found
     */
    public static void startGame(Activity activity) {
        Match match = LanravoContext.getCurrentMatch();
        if (match == null) {
            throw new IllegalStateException("No current match");
        }
        if (!returnToGame(activity)) {
            throw new IllegalStateException("Game activity not found");
        }
        UnityUtils.sendUnityMessage(activity, UNITY_GAME_OBJECT, UNITY_MATCH_WILL_BEGIN, Lanravo.GSON.toJson(match));
    }

    /**
     * Leaves the SDK for the game; without a game activity the current screen just closes.
     */
    public static void exitLanravo(Activity activity) {
        Lanravo.mIsLanravoLaunched = false;
        if (!returnToGame(activity)) {
            activity.finish();
        }
        UnityUtils.sendUnityMessage(activity, UNITY_GAME_OBJECT, UNITY_LANRAVO_WILL_EXIT, "");
    }

    private static boolean returnToGame(Activity activity) {
        String gameActivity = UnityUtils.getUnityActivityName(activity);
        if (gameActivity == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, gameActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        return true;
    }
}
