/*
 * Stand-in for the screen-streaming library's media.stream.core.Session (a vendor library no registry
 * serves): one video source and its track. Starting it hands the source its track; stopping releases
 * the source. Nothing is captured or sent.
 */
package media.stream.core;

import app.video.projection.VideoSource;
import media.stream.core.video.VideoTrack;

public class Session {
    private final VideoSource mVideoSource;
    private final VideoTrack mVideoTrack = new VideoTrack();
    private boolean mStreaming;

    Session(VideoSource videoSource) {
        mVideoSource = videoSource;
    }

    public VideoTrack getVideoTrack() {
        return mVideoTrack;
    }

    public synchronized void start() {
        if (mVideoSource != null) {
            mVideoSource.setTarget(mVideoTrack);
        }
        mStreaming = true;
    }

    public synchronized void stop() {
        if (mStreaming && mVideoSource != null) {
            mVideoSource.release();
        }
        mStreaming = false;
    }
}
