/*
 * Lets createVirtualDisplay wait for the display: each onResumed call adds one permit to the
 * shared semaphore, while pause and stop are only logged.
 */
package app.video.projection;

import android.hardware.display.VirtualDisplay;
import android.util.Log;

import java.util.concurrent.Semaphore;

final class VirtualDisplayCallback extends VirtualDisplay.Callback {
    private Semaphore semaphore;

    VirtualDisplayCallback(ProjectionVideoSource projectionVideoSource, Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final void onPaused() {
        Log.i(ProjectionVideoSource.TAG, "Virtual Display PAUSED");
    }

    @Override
    public final void onResumed() {
        Log.i(ProjectionVideoSource.TAG, "Virtual Display RESUMED");
        // Each createVirtualDisplay call makes its own semaphore and acquires it once, so later
        // resumes only leave unused permits.
        this.semaphore.release();
    }

    @Override
    public final void onStopped() {
        Log.i(ProjectionVideoSource.TAG, "Virtual Display STOPPED");
    }
}
