/*
 * Stand-in for the screen-streaming library's media.stream.core.SessionBuilder (a vendor library no
 * registry serves): builds a Session around a video source. Context, orientation, audio channels
 * and frame queue size are accepted as given; the stand-in encodes nothing, so none of them changes
 * anything.
 */
package media.stream.core;

import android.content.Context;

import app.video.projection.VideoSource;

public class SessionBuilder {
    private static final SessionBuilder INSTANCE = new SessionBuilder();

    private VideoSource mVideoSource;

    public static SessionBuilder getInstance() {
        return INSTANCE;
    }

    public SessionBuilder setContext(Context context) {
        return this;
    }

    public SessionBuilder setOrientation(int orientation) {
        return this;
    }

    public SessionBuilder setAudioChannels(int audioChannels) {
        return this;
    }

    public SessionBuilder setFrameQueueSize(int frameQueueSize) {
        return this;
    }

    public SessionBuilder setVideoSource(VideoSource videoSource) {
        mVideoSource = videoSource;
        return this;
    }

    public Session build() {
        return new Session(mVideoSource);
    }
}
