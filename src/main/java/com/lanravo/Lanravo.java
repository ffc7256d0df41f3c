package com.lanravo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi.HeartbeatScore;
import com.lanravo.context.LanravoContext;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.push.PushRegistrationService;
import com.lanravo.util.DateUtils;
import com.lanravo.util.ReplayUtil;
import com.lanravo.util.LanravoRandom;
import com.lanravo.util.LanravoRandomUtils;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The entrypoint for the SDK. Use these methods to launch and interface with the SDK.
 */
public class Lanravo {

    /**
     * Every SDK screen is started with this request code, so results come back under it.
     */
    public static final int START_LANRAVO_CODE = 2455;

    /**
     * Shared Gson instance that maps field names to lower case with underscores.
     */
    public static final Gson GSON =
            new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static boolean mIsLanravoLaunched;
    public static boolean calledStartMatch;
    public static final String TAG = "LANRAVO";
    private static final String METADATA_SERVER_URL = ".server_url";
    private static HeartbeatPreferences heartbeatPreferences;

    static {
        // Runs once when the class loads, so both model types are registered before any method
        // here uses them.
        LanravoDBHelper.register(Match.class, Player.class);
    }

    Lanravo() {
        // Prevents instantiation via default construction
        throw new RuntimeException("Lanravo is intended to be used statically");
    }

    /**
     * Stops the replay, opens the abort screen for the current match on the UI thread and then
     * finalizes the match.
     *
     * @param activity The originating activity that is holding a match
     */
    public static void abortMatch(final Activity activity) {
        // The abort work always runs on the UI thread, whatever thread calls this.
        activity.runOnUiThread(new AbortMatchRunnable(activity));
    }

    /**
     * Immediately ends the current match.
     */
    static void finalizeMatch() {
        LanravoContext.clearCurrentMatch();
        calledStartMatch = false;
        // Dropping the cached settings makes the next match read its heartbeat settings again.
        heartbeatPreferences = null;
    }

    /**
     * This method fetches any rules that are in play for a match.
     *
     * @return A map of Strings, or an empty map if the match does not have rules.
     */
    public static Map<String, String> getMatchRules() {
        Map<String, String> result = new HashMap<>();

        // Throws if no match is in progress; a match without rules gives an empty map, and a
        // duplicate rule name keeps the last value.
        for (Tournament.Rule rule : LanravoContext.getCurrentMatch().getRules()) {
            result.put(rule.getName(), rule.getValue());
        }

        return result;
    }

    /**
     * Returns the manifest meta-data value as a string, or null when the package, the meta-data
     * bundle or the key is missing.
     */
    private static String getMetadata(final String string, final Activity activity) {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                Object result = applicationInfo.metaData.get(string);
                return (result == null) ? null : String.valueOf(result);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Timber.e(ex, "Could not get metadata with name " + string);
        }
        return null;
    }

    /**
     * Returns the instance of {@link LanravoRandom} for the current match.
     *
     * @return {@link LanravoRandom} For getting random numbers
     */
    public static LanravoRandom getRandom() {
        return LanravoRandomUtils.getInstance(LanravoContext.getCurrentMatch()).getRandom();
    }

    private static String getServerUrl(final Activity activity) {
        String serverUrl = getMetadata(METADATA_SERVER_URL, activity);
        // An absent or empty server URL falls back on the lanravo_production flag; a missing or
        // non-true flag selects the sandbox.
        if (serverUrl == null || "".equals(serverUrl)) {
            boolean production = Boolean.parseBoolean(getMetadata("lanravo_production", activity));
            if (production) {
                serverUrl = "https://ts.sdk.example";
            } else {
                serverUrl = "https://sandbox.sdk.example";
            }
        }
        return serverUrl;
    }

    /**
     * Returns whether or not the player is in the middle of a match.
     *
     * @return Boolean for match in progress
     */
    public static boolean isMatchInProgress() {
        return LanravoContext.getCurrentMatch() != null;
    }

    /**
     * Launches the SDK on the UI thread: checks the environment and opens the welcome or home
     * screen.
     *
     * @param activity The originating activity that created this instance.
     */
    public static void launch(final Activity activity) {
        // The flag is set before the startup work runs, so it is already true while the first
        // screen is still pending.
        mIsLanravoLaunched = true;
        activity.runOnUiThread(new StartupLauncher(activity));
    }

    /**
     * Registers a push token with the push registration service.
     *
     * @param context the calling Activity's context.
     * @param token   A push token.
     */
    public static void registerPushToken(Context context, final String token) {
        PushRegistrationService.register(context, token);
    }

    /**
     * Reports the final score of the current match: stops the replay, opens the score screen on
     * the UI thread and then finalizes the match.
     *
     * @param activity The originating activity that is holding the match
     */
    public static void reportScore(final Activity activity, final BigDecimal score) {
        activity.runOnUiThread(new ReportScoreRunnable(activity, score));
    }

    private static boolean shouldBlockDevice(final Activity activity) {
        // True only for the production URL, whether it came from metadata or from the default.
        return getServerUrl(activity).equals("https://ts.sdk.example");
    }

    /**
     * Marks the match as started and starts the replay for the current match and tournament.
     *
     * @param activity The originating activity that is holding the match
     */
    public static void startMatch(final Activity activity) {
        // The score and abort screens receive this as plow_start_match until finalizeMatch resets
        // it.
        calledStartMatch = true;
        ReplayUtil.startReplay(activity, LanravoContext.getCurrentMatch(), LanravoContext.getCurrentTournament());
    }

    /**
     * Used to keep the server up to date with the player's progress in the match. Sends the score
     * to the server, throttled based on the value returned in the game settings.
     *
     * @param activity The originating activity that is holding the match
     */
    public static void updatePlayersCurrentScore(final Activity activity, final BigDecimal score) {
        // Settings are read once per match and cached until finalizeMatch clears them.
        if (heartbeatPreferences == null) {
            heartbeatPreferences = new HeartbeatPreferences(activity);
        }

        if (heartbeatPreferences.enabled) {
            long now = new Date().getTime();
            // lastReportTime starts at 0, so the first call always pushes. For example, an
            // interval of 30 means at least 30000 ms between pushes.
            boolean shouldPush = now - heartbeatPreferences.lastReportTime >= 1000 * heartbeatPreferences.intervalSeconds;

            if (shouldPush) {
                ApiClient apiClient = ApiClient.getInstance(activity);
                HeartbeatScore heartbeatScore = new HeartbeatScore();
                heartbeatScore.score = score;
                heartbeatScore.reportedAt = DateUtils.getPreciseUtcDatetimeAsString();
                LanravoUserPreferences lanravoUserPreferences = LanravoUserPreferences.instance(activity);
                apiClient.user().createHeartbeatScore(
                        lanravoUserPreferences.getUser().getId(),
                        LanravoContext.getCurrentMatch().getId(),
                        LanravoContext.getCurrentMatch().getPlayerByUser(lanravoUserPreferences.getUser()).getId(),
                        heartbeatScore,
                        new HeartbeatCallback()
                );
                // The time is stamped when the request is sent, not when it succeeds, so a failed
                // push still waits a full interval.
                heartbeatPreferences.lastReportTime = now;
            }
        }
    }
}
