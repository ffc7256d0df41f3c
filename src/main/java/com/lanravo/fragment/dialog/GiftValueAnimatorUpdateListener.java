/*
 * Copies each animated value into the dialog's footer text, so the displayed number follows the
 * animator frame by frame.
 */
package com.lanravo.fragment.dialog;

import android.animation.ValueAnimator;

final class GiftValueAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ZGiftAnimationDialog dialog;

    GiftValueAnimatorUpdateListener(ZGiftAnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Concatenating with an empty string turns the boxed value into text.
        dialog.mFooterZ.setText(animation.getAnimatedValue() + "");
    }
}
