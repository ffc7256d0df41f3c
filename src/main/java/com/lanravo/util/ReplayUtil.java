/*
 * Starts and stops replay streaming for a match, keeping the handler, client, session and video
 * source in static fields shared by all calls. startReplay returns early if a client exists, on
 * versions below Lollipop, or when settings, tournament or match are missing or the match is not
 * flagged to record. Otherwise it lazily creates a background handler thread and hands a start
 * task to a ReplayStarter. stopReplay stops the stream and clears the client, session and source
 * even if stopping throws.
 */
package com.lanravo.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanravo.model.Match;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.Tournament;

public class ReplayUtil {
    private static final String TAG = "ReplayUtil";

    /**
     * Created on the first qualifying start and never cleared by stopReplay, so its thread is
     * reused by later replays.
     */
    static Handler mHandler;
    static media.stream.core.client.StreamClient mClient;
    static media.stream.core.Session mSession;
    static app.video.projection.VideoSource mVideoSource;

    public static void startReplay(Activity activity, Match match, Tournament tournament) {
        // A non-null client is treated as a replay already running.
        if (mClient != null) {
            Timber.i("Replay was already started");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Timber.i("OS version does not support streaming");
            return;
        }

        try {
            LanravoPreferences lanravoPreferences = LanravoPreferences.instance(activity.getApplicationContext());
            LanravoUserPreferences userPreferences = LanravoUserPreferences.instance(activity.getApplicationContext());

            ReplaySettings replaySettings = lanravoPreferences.getReplaySetting();
            // Comparing with Boolean.TRUE makes a null record flag count as false.
            if (replaySettings == null || tournament == null || match == null
                    || !Boolean.TRUE.equals(match.getRecordReplay())) {
                return;
            }

            if (mHandler == null) {
                HandlerThread thread = new HandlerThread("com.lanravo.sdk.replays");
                thread.start();
                mHandler = new Handler(thread.getLooper());
            }

            ReplayStartTask task = new ReplayStartTask(match,
                                                            userPreferences,
                                                            activity,
                                                            lanravoPreferences,
                                                            replaySettings);
            // The starter is constructed for its effect only; no reference is kept.
            new ReplayStarter(activity, task);
        } catch (Exception ex) {
            Timber.e(ex, "Could not start replay");
            // Any failure while starting resets the shared static state.
            stopReplay();
        }
    }

    public static void stopReplay() {
        try {
            if (mClient != null) {
                mClient.stopStream();
            }
        } catch (Exception ex) {
            Timber.e(ex, "Could not stop replay");
        } finally {
            // Runs even when stopStream throws, so a later startReplay is not blocked by a stale
            // client.
            mClient = null;
            mSession = null;
            mVideoSource = null;
        }
    }

}
