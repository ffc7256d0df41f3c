package com.lanravo.widget;

import android.animation.ValueAnimator;

/**
 * An {@link android.animation.ValueAnimator.AnimatorUpdateListener} for the
 * ProgressBar that forwards the animated value while it is attached.
 */
final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private ProgressBar progressBar;

    /**
     * Creates a new ProgressAnimatorListener.
     *
     * @param parent The parent ProgressBar.
     */
    ProgressAnimatorListener(ProgressBar parent) {
        progressBar = parent;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Updates that arrive after detach are dropped, so no redraw is requested for a detached
        // view.
        if (progressBar.isAttached) {
            // ofInt yields Integer values, so the cast holds; 100 becomes 0 in setProgress.
            progressBar.setProgress((Integer) animation.getAnimatedValue());
        }
    }
}
