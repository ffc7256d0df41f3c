/*
 * Runs on the source's handler thread: it stops the current projection, releases the virtual
 * display and the old surface, creates a new input surface from the codec, then wakes the thread
 * blocked in reset.
 */
package app.video.projection;

import android.media.MediaCodec;
import android.util.Log;

import java.util.concurrent.Semaphore;

final class ResetTask implements Runnable {
    private ProjectionVideoSource videoSource;
    private Semaphore semaphore;
    private MediaCodec mediaCodec;

    ResetTask(ProjectionVideoSource projectionVideoSource, MediaCodec mediaCodec, Semaphore semaphore) {
        this.videoSource = projectionVideoSource;
        this.mediaCodec = mediaCodec;
        this.semaphore = semaphore;
    }

    @Override
    public final void run() {
        Log.v(ProjectionVideoSource.TAG, "STOP Media Projection");
        if (this.videoSource.mediaProjection != null) {
            this.videoSource.mediaProjection.stop();
            this.videoSource.mediaProjection = null;
        }

        Log.v(ProjectionVideoSource.TAG, "RELEASE Virtual Display");
        if (this.videoSource.virtualDisplay != null) {
            this.videoSource.virtualDisplay.release();
            this.videoSource.virtualDisplay = null;
        }

        Log.d(ProjectionVideoSource.TAG, "CREATE new surface");
        // A fresh input surface is created; the old one is released along with the display.
        if (this.videoSource.surface != null) {
            this.videoSource.surface.release();
        }
        // This is written before the semaphore release, so the thread that wakes in reset sees the
        // new surface when it builds the next virtual display.
        this.videoSource.surface = this.mediaCodec.createInputSurface();

        this.semaphore.release();
    }
}
