/*
 * Shows an image view while its animation runs and hides it afterwards. The dialog passed to the
 * constructor is not kept.
 */
package com.lanravo.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

final class GiftViewAnimatorListener extends AnimatorListenerAdapter {
    private ImageView view;

    GiftViewAnimatorListener(ZGiftAnimationDialog dialog, ImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Pivots are set at the bottom-right corner, so scaling or rotation works from that
        // corner. This is done at start, when the size is known.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth());

        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE also frees the view's layout space.
        view.setVisibility(View.GONE);
    }
}
