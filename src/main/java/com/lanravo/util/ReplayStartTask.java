package com.lanravo.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import media.stream.core.SessionBuilder;
import media.stream.core.client.StreamClient;
import media.stream.core.video.VideoQuality;
import app.video.projection.ProjectionVideoSource;

import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.ReplaySettings;

/**
 * Sets up the replay video session for a match and starts streaming it.
 *
 */
final class ReplayStartTask implements Runnable
{
    private Match match;
    private LanravoUserPreferences preferences;
    private Activity activity;
    private LanravoPreferences lanravoPreferences;
    private ReplaySettings replaySettings;

    /**
     * Instantiates a new replay start task.
     *
     * @param match the match
     * @param preferences the preferences
     * @param activity the activity
     * @param lanravoPreferences the lanravo preferences
     * @param replaySettings the replay settings
     */
    ReplayStartTask(Match match, LanravoUserPreferences preferences, Activity activity, LanravoPreferences lanravoPreferences, ReplaySettings replaySettings)
    {
        this.match = match;
        this.preferences = preferences;
        this.activity = activity;
        this.lanravoPreferences = lanravoPreferences;
        this.replaySettings = replaySettings;
    }

    /**
     * Creates the video session and client and starts the stream.
     */
    @Override
    public final void run()
    {
        // With no player for the current user nothing is set up, so the previous video source,
        // session and client stay in place.
        Player player = match.getPlayerByUser(preferences.getUser());

        if(player == null)
        {
            Timber.e("Could not find player in tournament");
            return;
        }

        // These are shared static fields, replaced on every run; the video source must exist
        // before the session builder below reads it.
        ReplayUtil.mVideoSource = new ProjectionVideoSource(activity, LanravoContext.getReplayResultCode(),
                LanravoContext.getReplayResultData());

        VideoQuality sessionConfig = new VideoQuality();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen size in dp, rounded down to a multiple of 16
        int longerSide = (int) (metrics.heightPixels / metrics.density) / 16 << 4;
        // Example: 1920 px at density 3.0 gives 640 dp, 640 / 16 = 40, 40 << 4 = 640; 1080 px
        // gives 360 dp, 360 / 16 = 22, 22 << 4 = 352.
        int shorterSide = (int) (metrics.widthPixels / metrics.density) / 16 << 4;

        boolean portraitMode = lanravoPreferences.isPortraitOrientation();
        // Portrait uses the shorter side as width; landscape swaps them.
        sessionConfig.width = portraitMode ? shorterSide : longerSide;
        sessionConfig.height = portraitMode ? longerSide : shorterSide;
        //Frame rate
        sessionConfig.frameRate = replaySettings.getFrameRate();
        //Bit rate
        sessionConfig.bitRate = replaySettings.getBitRate();

        ReplayUtil.mSession = SessionBuilder.getInstance()
                .setContext(activity.getApplicationContext())
                .setOrientation(0)
                .setAudioChannels(1)
                .setFrameQueueSize(1)
                .setVideoSource(ReplayUtil.mVideoSource)
                .build();

        // The quality is set on the built session's video track, so the session must exist first.
        ReplayUtil.mSession.getVideoTrack().setVideoQuality(sessionConfig);  ///< Set video codec configuration

        ReplayUtil.mClient = new StreamClient();

        ReplayUtil.mClient.setSession(ReplayUtil.mSession);
        // Authentication params
        ReplayUtil.mClient.setCredentials(replaySettings.getLogin(), replaySettings.getPassword());

        // A port that is not a decimal integer throws here, after the session is already built and
        // stored.
        ReplayUtil.mClient.setServerAddress(replaySettings.getHost(), Integer.parseInt(replaySettings.getPort()));
        // The path is "/" + application name + "/" + player id, giving each player a separate
        // stream.
        ReplayUtil.mClient.setPath("/" + replaySettings.getApplicationName() + "/" + player.getId());
        // Only the exact string "udp" selects mode 0; anything else, including null, selects mode
        // 1.
        ReplayUtil.mClient.setTransportMode("udp".equals(replaySettings.getNetworkProtocol()) ? 0 : 1);

        ReplayUtil.mClient.startStream();
    }
}
