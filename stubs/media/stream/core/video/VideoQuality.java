/*
 * Stand-in for the screen-streaming library's media.stream.core.video.VideoQuality (a vendor library no
 * registry serves): the size, frame rate and bit rate of a video stream.
 */
package media.stream.core.video;

public class VideoQuality {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
}
