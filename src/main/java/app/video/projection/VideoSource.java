/*
 * Base for video sources: subclasses supply start, reset and release against a MediaCodec, and it
 * keeps the target sink plus at most one surface callback registered on a SurfaceView2.
 */
package app.video.projection;

import android.media.MediaCodec;
import android.view.SurfaceHolder;

import sdk.client.core.view.SurfaceView2;
import sdk.client.core.video.VideoSink;

public abstract class VideoSource {
    private SurfaceView2 surfaceView = null;
    private SurfaceHolder.Callback surfaceCallback = null;

    protected VideoSink sink;

    public abstract void start2(MediaCodec mediaCodec);

    public abstract void reset(MediaCodec mediaCodec);

    public abstract void release();

    public final synchronized void setSurfaceView(SurfaceView2 surfaceView) {
        // The old callback is removed first so the previous holder keeps no callback; a null view
        // or holder returns without registering a new one.
        if (this.surfaceCallback != null && this.surfaceView != null && this.surfaceView.getHolder() != null) {
            this.surfaceView.getHolder().removeCallback(this.surfaceCallback);
        }
        this.surfaceView = surfaceView;

        if ((this.surfaceView == null) || (this.surfaceView.getHolder() == null)) {
            return;
        }

        this.surfaceCallback = new SurfaceCallback(this);
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    }

    public final void setTarget(VideoSink videoSink) {
        this.sink = videoSink;
    }
}
