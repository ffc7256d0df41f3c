/*
 * Ends the claimed-ticketz sequence: after the claimed group's fade-out, the group is removed from
 * layout and the animator held by the claim listener is cancelled.
 */
package com.lanravo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TicketzClaimedFadeOutListener extends AnimatorListenerAdapter {
    private TicketzClaimedAnimationListener claimAnimationListener;

    TicketzClaimedFadeOutListener(TicketzClaimedAnimationListener c) {
        claimAnimationListener = c;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE rather than alpha 0 alone, so the invisible group no longer takes space or receives
        // touches.
        claimAnimationListener.homeFragment.mClaimedGroup.setVisibility(View.GONE);
        claimAnimationListener.animator.cancel();
    }
}
