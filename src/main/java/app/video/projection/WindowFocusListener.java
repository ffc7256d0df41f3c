/*
 * Logs window focus gains and losses for the source's focused view; it keeps no reference to the
 * source and changes no state.
 */
package app.video.projection;

import android.util.Log;
import android.view.ViewTreeObserver;

final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    WindowFocusListener(ProjectionVideoSource projectionVideoSource) {
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            Log.v(ProjectionVideoSource.TAG, "Window Focus CHANGED to TRUE");
        } else {
            Log.v(ProjectionVideoSource.TAG, "Window Focus CHANGED to FALSE");
        }
    }
}
