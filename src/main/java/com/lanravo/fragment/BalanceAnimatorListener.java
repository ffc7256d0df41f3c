package com.lanravo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Helper class to manage {@link Animator.AnimatorListener}s when the owner of the listener isn't the owner of the
 * {@link ValueAnimator}
 * 
 */
final class BalanceAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Owner of this listener
     */
    final BalanceAnimationPreDrawListener owner;

    /**
     * Constructor - passes the owner of this listener into the listener, so that it can have access to the required
     * methods and attributes needed for the functionality of this {@link Animator.AnimatorListener}
     * 
     * @param owner BalanceAnimationPreDrawListener
     */
    BalanceAnimatorListener(BalanceAnimationPreDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator balanceUpdate =
                ValueAnimator.ofFloat(owner.fragment.mTotal, owner.fragment.mTotal + owner.offset);
        balanceUpdate.addUpdateListener(new BalanceTextUpdateListener(this));
        balanceUpdate.setDuration(1500);
        balanceUpdate.start();
    }

}
