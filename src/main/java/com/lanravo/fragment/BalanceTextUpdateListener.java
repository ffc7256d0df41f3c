package com.lanravo.fragment;

import android.animation.ValueAnimator;

import com.lanravo.R;

/**
 * Helper class to manage {@link ValueAnimator.AnimatorUpdateListener}s when the owner of the listener isn't the owner
 * of the {@link ValueAnimator}
 * 
 * 
 */
final class BalanceTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Owner of this listener
     */
    private BalanceAnimatorListener owner;

    /**
     * Constructor - passes the owner of this listener into the listener, so that it can have access to the required
     * methods and attributes needed for the functionality of this {@link ValueAnimator.AnimatorUpdateListener}
     * 
     * @param owner BalanceAnimatorListener
     */
    BalanceTextUpdateListener(BalanceAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.owner.fragment.mNewBalance.setText(owner.owner.fragment.getString(R.string.skz_deposit_format,animation.getAnimatedValue()));
    }
}
