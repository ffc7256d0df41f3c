/*
 * Stores per-user flags, a cached user record and a few strings in a SharedPreferences file chosen
 * from the current user id held by LanravoPreferences. A process-wide instance comes from
 * instance(). initLanravoPref and updateUser(Context) refresh user data over the network through
 * callbacks that receive this object. updateUser(User) records a new current user id and switches
 * the backing file before it writes the user as JSON, so later reads and writes go to that user's
 * file. Setters use apply(), which writes in the background, while clearPrefs uses commit(), which
 * writes before it returns.
 */
package com.lanravo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanravo.Lanravo;
import com.lanravo.activity.LanravoActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.OAuthApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.ReactHomeFragment;
import com.lanravo.model.User;
import com.lanravo.push.PushRoutingService;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Preferences scoped to one user: the backing file is "lanravo_user_" plus the current user id, or
 * "lanravo_user_default" when no id is set.
 */
public class LanravoUserPreferences {
    /**
     * Built by the first instance() call. It keeps that call's Context and the file chosen then,
     * until updateUser(User) switches the file.
     */
    static LanravoUserPreferences sInstance;

    Context context;

    static final String CURRENT_USER = "current_user";
    static final String BIRTH_DATE = "birth_date";
    static final String GENERATED_PASSWORD = "generated_password";

    static final String OAUTH_GRANT = "oauth_grant";

    static final String SEEN_TICKETZ = "seen_ticketz";
    static final String SEEN_CASH_TUTORIAL = "seen_cash_tutorial";
    static final String SEEN_TABS = "seen_tabs";
    static final String SEEN_PLAY_AGAIN_PROMPT = "seen_play_again_prompt";
    static final String SEEN_LEADERBOARDS = "seen_leaderboards";
    static final String LEADERBOARD_COMPLETE = "leaderboard_complete";
    static final String SEEN_LIVE_EVENTS = "seen_live_events";
    static final String SEEN_TROPIES = "seen_trophies";
    static final String SEEN_FIRST_MATCH = "seen_first_match";
    static final String SEEN_PENDING_TUTORIAL = "seen_pending_tutorial";
    static final String SEEN_MAIN_TUTORIAL = "seen_main_tutorial";

    static final String FIRST_LAUNCH = "first_launch";
    static final String RATE_APP_REMINDER = "rate_app_reminder";

    private final static Object TRANSACTION_LOCK = new Object();

    private LanravoPreferences globalPrefs;
    /**
     * Reassigned by updateUser(User), so it always points at the file for the last stored user id.
     */
    private SharedPreferences prefs;

    public LanravoUserPreferences(Context context) {
        this.context = context;
        globalPrefs = LanravoPreferences.instance(context);
        if (globalPrefs.getCurrentUserId() != null) {
            prefs = context.getSharedPreferences("lanravo_user_" + globalPrefs.getCurrentUserId(), Context.MODE_PRIVATE);
        } else {
            prefs = context.getSharedPreferences("lanravo_user_default", Context.MODE_PRIVATE);
        }
    }

    /**
     * Only the first call's context builds the shared instance, and later contexts are not used
     * for it. The push lifecycle monitor is registered with the passed context on every call, not
     * only the first.
     */
    public synchronized static LanravoUserPreferences instance(Context ctx) {
        if (sInstance == null) {
            sInstance = new LanravoUserPreferences(ctx);
        }

        PushRoutingService.registerLifeCycleMonitor(ctx);

        return sInstance;
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void clearPrefs() {
        // Clears every key in the current user's file only. The global preferences behind
        // globalPrefs are not touched.
        prefs.edit().clear().commit();
    }

    public String getAcceptLanguage() {
        // Gives the default locale's language code, for example "en", not a full Accept-Language
        // header.
        return Locale.getDefault().getLanguage();
    }

    public String getGeneratedPassword() {
        // Returns an empty string when no password is stored.
        return prefs.getString(GENERATED_PASSWORD, "");
    }

    public User getUser() {
        String userString = prefs.getString(CURRENT_USER, null);
        // Null when this file has no user; otherwise parsed back from the JSON written by
        // updateUser(User).
        return userString == null ? null : Lanravo.GSON.fromJson(userString, User.class);
    }

    public boolean hasRateAppReminder() {
        // Defaults to true, so the reminder stays on until setRateAppReminder(false) is called.
        return prefs.getBoolean(RATE_APP_REMINDER, true);
    }

    public boolean hasSeenCashTutorial() {
        return prefs.getBoolean(SEEN_CASH_TUTORIAL, false);
    }

    public boolean hasSeenLeaderboard() {
        return prefs.getBoolean(SEEN_LEADERBOARDS, false);
    }

    public boolean hasSeenLeaderboardComplete(String leaderboardId) {
        // Only the most recently marked leaderboard id is kept, so marking another one makes this
        // return false for the earlier id.
        return prefs.contains(LEADERBOARD_COMPLETE) && prefs.getString(LEADERBOARD_COMPLETE, "").equals(leaderboardId);
    }

    public boolean hasSeenLiveEvent(String liveEventId) {
        Set<String> liveEvents = prefs.getStringSet(SEEN_LIVE_EVENTS, null);
        // False while no set has been stored yet.
        return liveEvents != null && liveEvents.contains(liveEventId);
    }

    public boolean hasSeenMainTutorial() {
        return prefs.getBoolean(SEEN_MAIN_TUTORIAL, false);
    }

    public boolean hasSeenPendingTutorial() {
        return prefs.getBoolean(SEEN_PENDING_TUTORIAL, false);
    }

    public boolean hasSeenPlayAgainPrompt() {
        return prefs.getBoolean(SEEN_PLAY_AGAIN_PROMPT, false);
    }

    public boolean hasSeenTab(ReactHomeFragment.Tab tab) {
        Set<String> seenTabs = prefs.getStringSet(SEEN_TABS, null);
        // Tabs are matched by their enum constant name, so renaming a constant loses its seen
        // state.
        return seenTabs != null && seenTabs.contains(tab.name());
    }

    public boolean hasSeenTicketz() {
        return prefs.getBoolean(SEEN_TICKETZ, false);
    }

    public boolean hasSeenTrophies() {
        return prefs.getBoolean(SEEN_TROPIES, false);
    }

    public boolean hasSetBirthDate() {
        // True once any birth date is stored, whatever its value.
        return prefs.contains(BIRTH_DATE);
    }

    public void initLanravoPref() {
        // Reads through sInstance, not this, so instance() must have run first. Fetches only when
        // a user is stored and the context is a LanravoActivity.
        if (sInstance.getUser() != null && context instanceof LanravoActivity) {
            final UserApi userApi = ApiClient.getInstance(context).user();

            // Both callbacks receive this object. The personal-info request is keyed by the stored
            // user's id.
            userApi.getUser(new UserRefreshCallback(this));

            userApi.getUserPersonalInfo(sInstance.getUser().getId(), new BirthDateCallback(this));
        }
    }

    public boolean isFirstLaunch() {
        // Counts as a first launch while no user is stored, whatever the flag says. Otherwise the
        // flag defaults to true until setFirstLaunch(false) is called.
        return getUser() == null || prefs.getBoolean(FIRST_LAUNCH, true);
    }

    public boolean isLoggedIn() {
        long grantTime = globalPrefs.getGrantTime();
        OAuthApi.Grant grant = globalPrefs.getGrant();

        // expiresIn is in seconds and is scaled to milliseconds as a long. For example, a grant
        // time of 1,000,000 ms with expiresIn 3600 stays logged in until 4,600,000 ms.
        return (grant != null) && (System.currentTimeMillis() <= (grantTime + (grant.expiresIn * 1000L)));

    }

    public void removeGeneratedPassword() {
        prefs.edit().remove(GENERATED_PASSWORD).apply();
    }

    public void removeUser() {
    }

    public void setBirthDate(String birthdate) {
        prefs.edit().putString(BIRTH_DATE, birthdate).apply();
    }

    public void setFirstLaunch(boolean flag) {
        prefs.edit().putBoolean(FIRST_LAUNCH, flag).apply();
    }

    public void setGeneratedPassword(String password) {
        prefs.edit().putString(GENERATED_PASSWORD, password).apply();
    }

    public void setHasSeenPlayAgainPrompt(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_PLAY_AGAIN_PROMPT, hasSeen).apply();
    }

    public void setRateAppReminder(boolean shouldShow) {
        prefs.edit().putBoolean(RATE_APP_REMINDER, shouldShow).apply();
    }

    public void setSeenCashTutorial(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_CASH_TUTORIAL, hasSeen).apply();
    }

    public void setSeenLeaderboardComplete(String leaderboardId) {
        prefs.edit().putString(LEADERBOARD_COMPLETE, leaderboardId).apply();
    }

    public void setSeenLeaderboards(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_LEADERBOARDS, hasSeen).apply();
    }

    public void setSeenLiveEvents(String liveEventId) {
        Set<String> liveEvents = null;
        if (prefs.contains(SEEN_LIVE_EVENTS)) {
            Set<String> stored = prefs.getStringSet(SEEN_LIVE_EVENTS, null);
            if (stored != null) {
                // The set returned by getStringSet must not be modified, so work on a copy
                liveEvents = new HashSet<>(stored);
            }
        }

        // A fresh set is used when nothing is stored yet.
        if (liveEvents == null) {
            liveEvents = new HashSet<>();
        }

        liveEvents.add(liveEventId);

        // The whole set is written back. Because it is a set, marking the same event twice keeps
        // it once.
        prefs.edit().putStringSet(SEEN_LIVE_EVENTS, liveEvents).apply();
    }

    public void setSeenMainTutorial(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_MAIN_TUTORIAL, hasSeen).apply();
    }

    public void setSeenPendingTutorial(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_PENDING_TUTORIAL, hasSeen).apply();
    }

    public void setSeenTab(ReactHomeFragment.Tab tab) {
        Set<String> seenTabs;
        if (prefs.contains(SEEN_TABS)) {
            // The set returned by getStringSet must not be modified, so work on a copy
            Set<String> stored = prefs.getStringSet(SEEN_TABS, null);
            seenTabs = stored != null ? new HashSet<>(stored) : null;
        } else {
            // Starts an empty set when the key is absent.
            seenTabs = new HashSet<>();
        }

        if (seenTabs != null) {
            seenTabs.add(tab.name());
        }

        // Writes the whole set back; a repeated tab name collapses into one entry.
        prefs.edit().putStringSet(SEEN_TABS, seenTabs).apply();
    }

    public void setSeenTicketz(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_TICKETZ, hasSeen).apply();
    }

    public void setSeenTrophies(boolean hasSeen) {
        prefs.edit().putBoolean(SEEN_TROPIES, hasSeen).apply();
    }

    public void updateUser(Context context) {
        // The context only reaches ApiClient. The callback receives this object to act on the
        // result.
        ApiClient.getInstance(context).user().getUser(new UserFooterCallback(this));
    }

    public void updateUser(User user) {
        // Order matters here. The id is recorded globally first, then the file is reopened for
        // that id so the JSON lands in the new user's file. The previous user's file keeps its
        // values.
        globalPrefs.setCurrentUserId(user.getId());
        prefs = context.getSharedPreferences("lanravo_user_" + globalPrefs.getCurrentUserId(), Context.MODE_PRIVATE);

        String userJson = Lanravo.GSON.toJson(user);
        prefs.edit().putString(CURRENT_USER, userJson).apply();
        Timber.d("User updated: %s", userJson);
    }
}
