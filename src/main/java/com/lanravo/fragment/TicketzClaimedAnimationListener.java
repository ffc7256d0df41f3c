/*
 * When the claim animation ends, the home fragment's list fades back to full opacity after 5.3 s,
 * and the claimed group fades out after 5 s. The end listener of that fade hides the group and
 * cancels the stored animator.
 */
package com.lanravo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class TicketzClaimedAnimationListener extends AnimatorListenerAdapter {
    final TicketzHomeFragment homeFragment;
    /**
     * Kept so TicketzClaimedFadeOutListener can cancel it once the claimed group has faded out.
     */
    final ObjectAnimator animator;

    TicketzClaimedAnimationListener(TicketzHomeFragment f, ObjectAnimator a) {
        homeFragment = f;
        animator = a;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        homeFragment.getRecyclerView().animate()
                .alpha(1.0f)
                .setStartDelay(5300L)
                .start();

        homeFragment.mClaimedGroup.animate()
                .alpha(0.0f)
                .setStartDelay(5000L)
                .setListener(new TicketzClaimedFadeOutListener(this))
                .start();
    }
}
