/*
 * Stand-in for the screen-streaming library's video track (a vendor library no registry serves). It is
 * the sink of the session's video source and holds the quality the stream is set to; it encodes nothing.
 */
package media.stream.core.video;

import sdk.client.core.video.VideoSink;

public class VideoTrack implements VideoSink {
    private VideoQuality mQuality = new VideoQuality();

    public void setVideoQuality(VideoQuality quality) {
        mQuality = quality;
    }

    @Override
    public VideoQuality getVideoConfig() {
        return mQuality;
    }

    @Override
    public void onSurfaceDestroyed() {
    }
}
