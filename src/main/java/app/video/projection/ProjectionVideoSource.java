/*
 * Mirrors the display into a MediaCodec encoder. start2 takes the codec's input surface, builds a
 * MediaProjection from the stored permission result, and creates a mirroring virtual display that
 * renders into that surface, sized by the sink's video config. createVirtualDisplay then blocks
 * until VirtualDisplayCallback reports the display resumed. reset hands teardown and surface
 * re-creation to ResetTask on the shared handler thread, waits for it, then builds a new
 * projection and display. release stops the projection, display and surface and unhooks the window
 * listeners. A sink must be set through setTarget before start2 or reset.
 */
package app.video.projection;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Semaphore;

public final class ProjectionVideoSource extends VideoSource {
    static String TAG = "ProjectionVideoSource";
    /**
     * All instances share this thread, which is started once; display events, virtual display
     * callbacks and reset work run on its looper.
     */
    private static HandlerThread handlerThread;
    private static Handler mainHandler;
    private static DisplayManager.DisplayListener displayListener;
    private Handler handler;
    private MediaProjectionManager projectionManager;
    MediaProjection mediaProjection;
    VirtualDisplay virtualDisplay;
    Surface surface;

    /**
     * These hold the result code and data from the screen capture permission request, which are
     * replayed each time a projection is created.
     */
    private int resultCode;
    private Intent resultData;

    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;
    private ViewTreeObserver.OnWindowAttachListener attachListener;
    private MediaProjection.Callback projectionCallback;

    @SuppressLint("NewApi")
    public ProjectionVideoSource(Activity activity, int resultCode, Intent resultData) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.example.sdk.ProjectionVideoSource");
            handlerThread.start();
        }

        // The window listeners are hooked only when the activity has a focused view; otherwise
        // they and viewTreeObserver stay null.
        final View view = activity.getCurrentFocus();
        if (view != null) {
            viewTreeObserver = view.getViewTreeObserver();

            if (viewTreeObserver != null) {
                focusListener = new WindowFocusListener(this);
                attachListener = new WindowAttachListener(this);
                viewTreeObserver.addOnWindowFocusChangeListener(focusListener);
                viewTreeObserver.addOnWindowAttachListener(attachListener);
            }
        }

        if (mainHandler == null) {
            mainHandler = new Handler(handlerThread.getLooper());
        }

        handler = new Handler(handlerThread.getLooper());
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // The display listener is registered once per process, on the handler thread, through the
        // first instance's activity.
        if (displayListener == null) {
            DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            displayListener = new DisplayListener(this);
            displayManager.registerDisplayListener(displayListener, new Handler(handlerThread.getLooper()));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createMediaProjection() {
        Log.d(TAG, "CREATE Media Projection");
        try {
            // If this throws, mediaProjection keeps its previous value, which is null on first
            // start or after a reset, so createVirtualDisplay then returns without a display.
            this.mediaProjection = this.projectionManager.getMediaProjection(this.resultCode, this.resultData);

        } catch (Exception e) {
            Log.d(TAG, "Exception on fetching MediaProjection: " + e);
        }

        if (this.projectionCallback == null) {
            this.projectionCallback = new ProjectionCallback(this);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createVirtualDisplay() {
        if (mediaProjection == null) {
            Log.d(TAG, "No MediaProjection, virtual display not created");
            return;
        }

        // The semaphore starts with no permits, so the acquire below waits for the callback's
        // release.
        final Semaphore semaphore = new Semaphore(0);

        VirtualDisplay.Callback virtualDisplayCallback = new VirtualDisplayCallback(this, semaphore);

        Log.d(TAG, "CREATE virtual display");
        // 120 is the density in dpi; onResumed arrives on the handler thread, so calling this from
        // that thread would wait forever.
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "example",
                sink.getVideoConfig().width,
                sink.getVideoConfig().height,
                120,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                surface,
                virtualDisplayCallback, handler);

        // Blocks until the callback reports the virtual display as resumed
        Log.i(TAG, "WAIT for Virtual Display");
        semaphore.acquireUninterruptibly();
        Log.i(TAG, "DONE Waiting for Virtual Display");
    }

    @Override
    @SuppressLint("NewApi")
    public final void release() {
        if (this.mediaProjection != null) {
            this.mediaProjection.stop();
            this.mediaProjection = null;
            Log.d(TAG, "Media Projection RELEASED");
        }

        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            Log.d(TAG, "Virtual display RELEASED");
        }

        if (surface != null) {
            surface.release();
            Log.d(TAG, "Surface RELEASED");
            surface = null;
        }

        // viewTreeObserver is non-null whenever these listeners are set, because the constructor
        // assigns them together.
        if (this.focusListener != null) {
            this.viewTreeObserver.removeOnWindowFocusChangeListener(this.focusListener);
        }

        if (this.attachListener != null) {
            this.viewTreeObserver.removeOnWindowAttachListener(this.attachListener);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void start2(MediaCodec mediaCodec) {

        // Creates the input surface the virtual display renders into
        surface = mediaCodec.createInputSurface();

        // The surface must exist before the display that renders into it; createInputSurface needs
        // a codec configured as an encoder and not yet started.
        createMediaProjection();

        createVirtualDisplay();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void reset(MediaCodec mediaCodec) {
        final Semaphore semaphore = new Semaphore(0);
        Log.v(TAG, "RESET MediaCodec");

        // Tears down on the handler thread and waits for the new surface
        final ResetTask resetTask = new ResetTask(this, mediaCodec, semaphore);
        // Because this posts to the handler thread and then blocks, reset must not be called from
        // that thread; the wait ends when ResetTask releases the semaphore after it creates the
        // new surface.
        handler.post(resetTask);
        semaphore.acquireUninterruptibly();

        createMediaProjection();

        createVirtualDisplay();
    }
}
