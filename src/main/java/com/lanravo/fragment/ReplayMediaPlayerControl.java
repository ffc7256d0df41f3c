/*
 * Adapts a MediaPlayer to the video controller's control interface on the replay screen. Playback
 * calls go straight to the wrapped MediaPlayer, while the full-screen state lives on the
 * MyMediaPlayer wrapper. Entering full screen hands the video to a separate activity and releases
 * the fragment's two players.
 */
package com.lanravo.fragment;

import android.media.MediaPlayer;

import com.lanravo.activity.FullScreenVideoActivity;
import com.lanravo.util.MyMediaPlayer;
import com.lanravo.util.VideoControllerView;

final class ReplayMediaPlayerControl implements VideoControllerView.MediaPlayerControl {
    private WatchReplayFragment fragment;
    private MediaPlayer player;
    private MyMediaPlayer myPlayer;

    ReplayMediaPlayerControl(WatchReplayFragment fragment, MediaPlayer player, MyMediaPlayer myPlayer) {
        this.fragment = fragment;
        this.player = player;
        this.myPlayer = myPlayer;
    }

    @Override
    public final boolean canPause() {
        // Pausing and seeking in both directions are always reported as allowed.
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    @Override
    public final int getBufferPercentage() {
        // Always 0, so the controller shows no buffering progress.
        return 0;
    }

    @Override
    public final int getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return this.player.getDuration();
    }

    @Override
    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public final void pause() {
        this.player.pause();
    }

    @Override
    public final void seekTo(int pos) {
        this.player.seekTo(pos);
    }

    @Override
    public final void start() {
        this.player.start();
    }

    @Override
    public final boolean isFullScreen() {
        return this.myPlayer.isFullScreen();
    }

    @Override
    public final void toggleFullScreen() {
        // Only the switch into full screen launches the activity and stops the players; leaving
        // full screen just flips the flag.
        if (!isFullScreen()) {
            FullScreenVideoActivity.showRemoteVideo(this.fragment.getActivity(), this.myPlayer.getVideoURI());
            // Each player is stopped only if it is playing, and then both fragment fields are
            // cleared so the fragment no longer holds them.
            if (this.fragment.myPlayer.isPlaying()) {
                this.fragment.myPlayer.stop();
            }
            if (this.fragment.opponentPlayer.isPlaying()) {
                this.fragment.opponentPlayer.stop();
            }
            this.fragment.myPlayer = null;
            this.fragment.opponentPlayer = null;
        }
        // This runs in both branches, so the flag always ends up opposite to its value on entry.
        this.myPlayer.setFullScreen(!this.myPlayer.isFullScreen());
    }
}
