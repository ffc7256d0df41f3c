/*
 * Wraps one shared preferences file, lanravo_global, behind a single process-wide instance,
 * storing plain values directly and objects as Gson JSON strings. Values the host game declares in
 * its manifest meta-data are read from the package manager on each call and never stored here, so
 * the server URL, game id, orientation and exit flag always follow the manifest. Writes use apply,
 * so they reach memory at once and disk later. The synchronized methods keep read-modify-write
 * sequences on the push id set and on pending pushes from interleaving.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanravo.Lanravo;
import com.lanravo.api.OAuthApi;
import com.lanravo.model.FriendInvitation;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.SettingCell;
import com.lanravo.push.PushMessage;
import com.lanravo.push.PushToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Settings kept across users (the per-user ones are in LanravoUserPreferences): the grant and
 * current user, the game's settings from the server, push state, and what the host game declares
 * in its manifest meta-data.
 */
public class LanravoPreferences {
    /**
     * The resolved server URL is compared with these two by exact string equality to name the
     * environment.
     */
    static final String PRODUCTION_URL = "https://ts.sdk.example";
    static final String SANDBOX_URL = "https://sandbox.sdk.example";

    private static final String GRANT = "grant";
    private static final String GRANT_TIME = "grant_time";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String SETTINGS = "settings";
    private static final String REPLAY_SETTINGS = "replay_settings";
    private static final String FRIEND_INVITATION = "friend_invitation";
    private static final String PUSH_TOKEN = "push_token";
    private static final String REGISTERED_PUSH_IDS = "registered_push_ids";
    private static final String PUSH_TOKEN_STATE = "push_token_state";
    private static final String PUSH_MESSAGES = "push_messages";
    /**
     * These are prefixes: a boolean is appended, giving keys such as play_again_number_true.
     */
    private static final String PLAY_AGAIN_NUMBER = "play_again_number_";
    private static final String MAX_PLAY_AGAIN_NUMBER = "max_play_again_number_";
    private static final String OTA_VERSION = "ota_version";
    private static final String USE_LOCAL_JS_SERVER = "use_local_js_server";
    private static final String LOCAL_JS_SERVER_IP = "local_js_server_ip";
    /**
     * Record the server, game id and SDK version of an earlier launch. AppUtils compares them with
     * the current values and treats a null as no change.
     */
    static final String LAST_KNOWN_SERVER_URL = "last_known_server_url";
    static final String LAST_KNOWN_GAME_ID = "last_known_game_id";
    static final String LAST_KNOWN_VERSION_CODE = "last_known_version_code";

    /** Manifest meta-data read from the host game. */
    static final String META_SERVER_URL = ".server_url";
    static final String META_PRODUCTION = "lanravo_production";
    static final String META_GAME_ID = "lanravo_game_id";
    static final String META_ORIENTATION = "lanravo_orientation";
    static final String META_ALLOW_EXIT = "lanravo_allow_exit";
    static final String META_SENDER_ID = "lanravo_sender_id";

    private static LanravoPreferences sInstance;

    private final Context context;
    private final SharedPreferences prefs;

    LanravoPreferences(Context context) {
        // Keeps the application context, so the process-wide instance holds no activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("lanravo_global", Context.MODE_PRIVATE);
    }

    public static synchronized LanravoPreferences instance(Context context) {
        // The first caller's context decides the instance; contexts passed later are ignored.
        if (sInstance == null) {
            sInstance = new LanravoPreferences(context);
        }
        return sInstance;
    }

    private String getMetadata(String key) {
        try {
            // Meta-data is fetched anew on each call rather than cached.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string meta-data is turned into text, e.g. an integer game id 42 becomes "42"
            // and a boolean true becomes "true". A missing bundle or key gives null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private <T> T fromJson(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // Null when the key was never written.
        return json == null ? null : Lanravo.GSON.fromJson(json, type);
    }

    private void putJson(String key, Object value) {
        // Gson writes a null value as the text null, which reads back as null.
        prefs.edit().putString(key, Lanravo.GSON.toJson(value)).apply();
    }

    // Grant and user

    public OAuthApi.Grant getGrant() {
        return fromJson(GRANT, OAuthApi.Grant.class);
    }

    public long getGrantTime() {
        // 0 when no grant was ever stored.
        return prefs.getLong(GRANT_TIME, 0);
    }

    public void updateGrant(OAuthApi.Grant grant, long timeMillis) {
        // The grant and its time are written in one edit so they are stored together.
        prefs.edit().putString(GRANT, Lanravo.GSON.toJson(grant)).putLong(GRANT_TIME, timeMillis).apply();
    }

    public void clearGrant() {
        prefs.edit().remove(GRANT).remove(GRANT_TIME).apply();
    }

    public String getCurrentUserId() {
        return prefs.getString(CURRENT_USER_ID, null);
    }

    public void setCurrentUserId(String userId) {
        // A null id removes the entry, as AppUtils' environment check does.
        prefs.edit().putString(CURRENT_USER_ID, userId).apply();
    }

    // Server and environment

    public String getGameId() {
        return getMetadata(META_GAME_ID);
    }

    /**
     * The meta-data .server_url; without one, lanravo_production picks the production or the
     * sandbox server.
     */
    public String getServerUrl() {
        String url = getMetadata(META_SERVER_URL);
        // An empty .server_url counts as missing. lanravo_production must parse as true, in any
        // letter case, to select production; absent or any other text gives the sandbox.
        if (url == null || url.length() == 0) {
            url = Boolean.parseBoolean(getMetadata(META_PRODUCTION)) ? PRODUCTION_URL : SANDBOX_URL;
        }
        return url;
    }

    public String getLanravoGameUrl() {
        // The game and payment URLs are both the server URL.
        return getServerUrl();
    }

    public String getLanravoPaymentUrl() {
        return getServerUrl();
    }

    public boolean isProductionEnvironment() {
        // Exact match only: the production URL with a trailing slash would count as custom.
        return PRODUCTION_URL.equals(getServerUrl());
    }

    /** True when the server is neither the production nor the sandbox one. */
    public boolean isCustomEnvironment() {
        String url = getServerUrl();
        return !PRODUCTION_URL.equals(url) && !SANDBOX_URL.equals(url);
    }

    public String getEnvironmentName() {
        // E.g. a server URL outside both constants yields "Custom: " followed by that URL.
        return isProductionEnvironment() ? "Production" : isCustomEnvironment() ? "Custom: " + getServerUrl() : "Sandbox";
    }

    public String getOTAVersion() {
        // Returns none until an OTA version is stored.
        return prefs.getString(OTA_VERSION, "none");
    }

    /** The host app's version name. */
    public String getApplicationVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null if the package info can't be read.
            return null;
        }
    }

    public String getLastKnownServerUrl() {
        return prefs.getString(LAST_KNOWN_SERVER_URL, null);
    }

    public void setLastKnownServerUrl(String url) {
        prefs.edit().putString(LAST_KNOWN_SERVER_URL, url).apply();
    }

    public String getLastKnownGameId() {
        return prefs.getString(LAST_KNOWN_GAME_ID, null);
    }

    public void setLastKnownGameId(String gameId) {
        prefs.edit().putString(LAST_KNOWN_GAME_ID, gameId).apply();
    }

    public String getLastKnownVersionCode() {
        return prefs.getString(LAST_KNOWN_VERSION_CODE, null);
    }

    public void setLastKnownVersionCode(String versionCode) {
        prefs.edit().putString(LAST_KNOWN_VERSION_CODE, versionCode).apply();
    }

    // Game settings

    /** Keeps the cells as a name to value map. */
    public void updateSettings(SettingCell[] cells) {
        // A new map replaces all stored settings; when names repeat, the later cell's value wins.
        HashMap<String, String> settings = new HashMap<>();
        for (SettingCell cell : cells) {
            settings.put(cell.getName(), cell.getValue());
        }
        putJson(SETTINGS, settings);
    }

    /** The setting's value, or null when the server sent none. */
    public String getSetting(String key) {
        String json = prefs.getString(SETTINGS, null);
        if (json == null) {
            return null;
        }
        // The whole JSON map is parsed again on every lookup.
        HashMap<String, String> settings = Lanravo.GSON.fromJson(json, new HashMapTypeToken(this).getType());
        return settings.get(key);
    }

    public ReplaySettings getReplaySetting() {
        return fromJson(REPLAY_SETTINGS, ReplaySettings.class);
    }

    public void updateReplaySettings(ReplaySettings settings) {
        putJson(REPLAY_SETTINGS, settings);
    }

    public int getPlayAgainNumber(boolean isZ) {
        // 0 until a count is stored for that kind.
        return prefs.getInt(PLAY_AGAIN_NUMBER + isZ, 0);
    }

    public int getMaxPlayAgainNumber(boolean isZ) {
        // Integer.MAX_VALUE when unset, so a stored count never reaches the limit.
        return prefs.getInt(MAX_PLAY_AGAIN_NUMBER + isZ, Integer.MAX_VALUE);
    }

    // Orientation and exit, as the host game declares them

    /** The meta-data lanravo_orientation: "landscape", otherwise portrait. */
    public boolean isPortraitOrientation() {
        // Absent meta-data, or any value other than landscape in any letter case, means portrait.
        return !"landscape".equalsIgnoreCase(getMetadata(META_ORIENTATION));
    }

    public void applyOrientation(Activity activity) {
        activity.setRequestedOrientation(isPortraitOrientation()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** The meta-data lanravo_allow_exit; allowed unless it is false. */
    public boolean isExitAllowed() {
        // Only the text false, in any letter case, forbids exit; absent meta-data allows it.
        return !"false".equalsIgnoreCase(getMetadata(META_ALLOW_EXIT));
    }

    // React Native development

    public boolean getUseLocalJSServer() {
        return prefs.getBoolean(USE_LOCAL_JS_SERVER, false);
    }

    public String getLocalJSServerIP() {
        return prefs.getString(LOCAL_JS_SERVER_IP, null);
    }

    // Friend invitation

    public FriendInvitation getFriendInvitation() {
        return fromJson(FRIEND_INVITATION, FriendInvitation.class);
    }

    public void saveFriendInvitation(FriendInvitation invitation) {
        putJson(FRIEND_INVITATION, invitation);
    }

    // Push

    public String getSenderId() {
        return getMetadata(META_SENDER_ID);
    }

    public PushToken getPushToken() {
        return fromJson(PUSH_TOKEN, PushToken.class);
    }

    /** Also lists the token's server id, once it has one, among the registered ids. */
    public synchronized void savePushToken(PushToken token) {
        // Works on a copy of the id set, which is added to and written back under the lock
        // together with the token.
        Set<String> ids = getRegisteredPushIDS();
        // A token without a server id is stored without touching the set.
        if (token.id != null) {
            ids.add(token.id);
        }
        prefs.edit().putString(PUSH_TOKEN, Lanravo.GSON.toJson(token)).putStringSet(REGISTERED_PUSH_IDS, ids).apply();
    }

    public void clearPushToken() {
        // Registered ids stay listed after the token is cleared.
        prefs.edit().remove(PUSH_TOKEN).apply();
    }

    public synchronized Set<String> getRegisteredPushIDS() {
        // Copied because the set returned by SharedPreferences must not be modified in place.
        return new HashSet<>(prefs.getStringSet(REGISTERED_PUSH_IDS, new HashSet<String>()));
    }

    public synchronized void removeRegisteredPushID(String pushId) {
        Set<String> ids = getRegisteredPushIDS();
        ids.remove(pushId);
        // Removing an id that isn't listed just rewrites the same set.
        prefs.edit().putStringSet(REGISTERED_PUSH_IDS, ids).apply();
    }

    public boolean getPushTokenState() {
        // False when no choice was saved; notificationSettingChosen tells that apart from a saved
        // false.
        return prefs.getBoolean(PUSH_TOKEN_STATE, false);
    }

    public void savePushTokenState(boolean enabled) {
        prefs.edit().putBoolean(PUSH_TOKEN_STATE, enabled).apply();
    }

    /** True once the user's push choice was saved. */
    public boolean notificationSettingChosen() {
        // Checks for the key itself, so a saved false also counts as chosen.
        return prefs.contains(PUSH_TOKEN_STATE);
    }

    /** Keeps a push that arrived while no screen could show it. */
    public synchronized void savePushMessage(PushMessage message) {
        // The read, append and write all happen under the lock, so two pushes saved at once are
        // both kept.
        List<PushMessage> messages = new ArrayList<>(Arrays.asList(readPushMessages()));
        messages.add(message);
        // Stored as a JSON array in arrival order.
        putJson(PUSH_MESSAGES, messages.toArray(new PushMessage[0]));
    }

    /** Returns the kept pushes, oldest first, and forgets them. */
    public synchronized PushMessage[] getPushMessages() {
        PushMessage[] messages = readPushMessages();
        // Cleared right after reading; a push saved later is returned by the next call.
        prefs.edit().remove(PUSH_MESSAGES).apply();
        return messages;
    }

    private PushMessage[] readPushMessages() {
        PushMessage[] messages = fromJson(PUSH_MESSAGES, PushMessage[].class);
        // Returns an empty array rather than null when nothing is kept.
        return messages == null ? new PushMessage[0] : messages;
    }
}
