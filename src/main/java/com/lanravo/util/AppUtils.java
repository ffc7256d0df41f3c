package com.lanravo.util;

import android.app.Activity;
import android.os.Build;

import com.lanravo.R;
import com.lanravo.db.LanravoDBHelper;

import java.util.ArrayList;

/**
 * The checks made when the game launches the SDK.
 */
public final class AppUtils {
    /** The SDK version that StartupLauncher records as last known. */
    static final String SDK_VERSION = "3.0.4.12";

    private AppUtils() {
    }

    /**
     * What the host game has not set up: its game id meta-data, and a game activity to return to.
     */
    public static ArrayList<String> checkVariables(Activity activity) {
        ArrayList<String> errors = new ArrayList<>();
        String gameId = LanravoPreferences.instance(activity).getGameId();
        if (gameId == null || gameId.trim().length() == 0) {
            errors.add(activity.getString(R.string.skz_integration_game_id));
        }
        if (UnityUtils.getUnityActivityName(activity) == null) {
            errors.add(activity.getString(R.string.skz_integration_game_activity_not_found));
        }
        return errors;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * A grant, user and cached matches belong to one server and game: when either changed since
     * the last launch, they are dropped.
     */
    public static void checkEnvironment(Activity activity) {
        LanravoPreferences prefs = LanravoPreferences.instance(activity);
        if (changed(prefs.getLastKnownServerUrl(), prefs.getServerUrl())
                || changed(prefs.getLastKnownGameId(), prefs.getGameId())) {
            prefs.clearGrant();
            prefs.setCurrentUserId(null);
            LanravoDBHelper.getInstance(activity).clearDB();
        }
    }

    /**
     * Matches cached by another SDK version are dropped; the next refresh loads them again.
     */
    public static void checkAppCodeVersion(Activity activity) {
        if (changed(LanravoPreferences.instance(activity).getLastKnownVersionCode(), SDK_VERSION)) {
            LanravoDBHelper.getInstance(activity).clearDB();
        }
    }

    private static boolean changed(String lastKnown, String current) {
        return lastKnown != null && !lastKnown.equals(current);
    }
}
