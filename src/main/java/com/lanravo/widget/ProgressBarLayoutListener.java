package com.lanravo.widget;

import android.view.ViewTreeObserver;

/**
 * An {@link android.view.ViewTreeObserver.OnGlobalLayoutListener} for the
 * ProgressBar that restarts its animation on every layout pass.
 */
final class ProgressBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ProgressBar progressBar;

    /**
     * Creates a new ProgressBarLayoutListener.
     *
     * @param parent The parent ProgressBar.
     */
    ProgressBarLayoutListener(ProgressBar parent) {
        progressBar = parent;
    }

    @Override
    public final void onGlobalLayout() {
        // Stopping first clears the started flag and the animator. startAnimation then builds a
        // new one, so progress restarts from 0 after each layout.
        progressBar.stopAnimation();
        progressBar.startAnimation();
    }
}
