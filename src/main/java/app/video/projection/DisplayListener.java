/*
 * Logs display added, changed and removed events under the projection source's tag and does
 * nothing else; it does not keep the source passed to its constructor.
 */
package app.video.projection;

import android.hardware.display.DisplayManager;
import android.util.Log;

final class DisplayListener implements DisplayManager.DisplayListener {
    DisplayListener(ProjectionVideoSource projectionVideoSource) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        Log.v(ProjectionVideoSource.TAG, "Display CHANGED");
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        Log.v(ProjectionVideoSource.TAG, "Display ADDED");
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        Log.v(ProjectionVideoSource.TAG, "Display REMOVED");
    }
}
