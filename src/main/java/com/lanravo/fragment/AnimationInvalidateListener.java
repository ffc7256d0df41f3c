package com.lanravo.fragment;

import android.animation.ValueAnimator;

/**
 * Helper class to manage {@link ValueAnimator.AnimatorUpdateListener}s when the owner of the listener isn't the owner
 * of the {@link ValueAnimator}
 * 
 * 
 */
final class AnimationInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Owner of this listener
     */
    private BalanceAnimationPreDrawListener owner;

    /**
     * Constructor - passes the owner of this listener into the listener, so that it can have access to the required
     * methods and attributes needed for the functionality of this {@link ValueAnimator.AnimatorUpdateListener}
     * 
     * @param owner {@link BalanceAnimationPreDrawListener}
     */
    AnimationInvalidateListener(BalanceAnimationPreDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.view.invalidate();
    }

}
