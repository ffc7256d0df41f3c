/*
 * Stand-in for the screen-streaming library's sdk.client.core.video.VideoSink (a vendor library no
 * registry serves): what a video source renders for, with the size it asks for.
 */
package sdk.client.core.video;

import media.stream.core.video.VideoQuality;

public interface VideoSink {
    VideoQuality getVideoConfig();

    void onSurfaceDestroyed();
}
