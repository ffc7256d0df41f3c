/*
 * Logs when the window of the source's focused view is attached or detached; it ignores the source
 * argument and does nothing else.
 */
package app.video.projection;

import android.util.Log;
import android.view.ViewTreeObserver;

final class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    WindowAttachListener(ProjectionVideoSource projectionVideoSource) {
    }

    @Override
    public final void onWindowDetached() {
        Log.v(ProjectionVideoSource.TAG, "Window DETACHED");
    }

    @Override
    public final void onWindowAttached() {
        Log.v(ProjectionVideoSource.TAG, "Window ATTACHED");
    }
}
