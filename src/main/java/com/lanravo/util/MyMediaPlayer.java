package com.lanravo.util;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that also remembers the URI it plays, whether it is prepared and whether it is
 * shown full screen.
 */
public class MyMediaPlayer extends MediaPlayer {

    private boolean prepared;
    private boolean fullScreen;
    private String videoURI;

    public void setIsPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getVideoURI() {
        return videoURI;
    }

    public void setVideoURI(String videoURI) {
        this.videoURI = videoURI;
    }
}
