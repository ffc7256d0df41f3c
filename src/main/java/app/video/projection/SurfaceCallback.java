/*
 * VideoSource hooks this onto a SurfaceView2 holder; it forwards only surface destruction to the
 * source's sink and logs changes.
 */
package app.video.projection;

import android.util.Log;
import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    private VideoSource source;

    SurfaceCallback(VideoSource videoSource) {
        this.source = videoSource;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d("VideoSource", "Surface Changed!");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The sink must be set through setTarget before the surface is destroyed.
        this.source.sink.onSurfaceDestroyed();
        Log.d("VideoSource", "Surface destroyed!");
    }
}
