/*
 * Renders each frame of an integer ValueAnimator as the formatted ticketz balance in the home
 * fragment's balance view.
 */
package com.lanravo.fragment;

import android.animation.ValueAnimator;

import com.lanravo.R;

final class TicketzBalanceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private TicketzHomeFragment homeFragment;

    TicketzBalanceUpdateListener(TicketzHomeFragment f) {
        homeFragment = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Frames arriving after the fragment is detached are skipped, since getString needs an
        // attached fragment.
        if(homeFragment.isAdded()) {
            // The cast requires an animator built from int values, e.g. ofInt(0, 250) yields 0
            // through 250.
            int value = (Integer) animator.getAnimatedValue();
            homeFragment.mBalance.setText(homeFragment.getString(R.string.skz_ticketz_balance_fmt, value));
        }
    }
}
