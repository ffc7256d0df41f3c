/*
 * When the gift animation finishes, this clears the dialog's animation reference, notifies the
 * listener if one is set, and closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class GiftAnimationEndListener extends AnimatorListenerAdapter {
    private ZGiftAnimationDialog dialog;

    GiftAnimationEndListener(ZGiftAnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator arg1) {
        dialog.mAnimations = null;
        if (dialog.mListener != null) {
            dialog.mListener.onZGiftAnimationComplete();
        }
        // dismissAllowingStateLoss lets the dismissal proceed even if the host has already saved
        // its state, where dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }
}
