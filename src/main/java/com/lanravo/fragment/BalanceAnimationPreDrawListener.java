package com.lanravo.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads up animations for the promotion and balance rows of the Deposit Page. Requires that the graphics for the page
 * be drawn before it can function
 * 
 * 
 */
final class BalanceAnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Base fragment to allow further manipulation of the fragment's fields
     */
    final DepositFragment fragment;

    /**
     * The view to be redrawn while the promotion area animates
     */
    final View view;

    /**
     * Amount to be added to the balance
     */
    final float offset;

    /**
     * Constructor for the {@link ViewTreeObserver.OnPreDrawListener}
     * 
     * @param depositFragment the base {@link DepositFragment}
     * @param view the view to be redrawn
     * @param offset the amount to be added to the cash balance
     */
    BalanceAnimationPreDrawListener(DepositFragment depositFragment, View view, float offset) {
        fragment = depositFragment;
        this.view = view;
        this.offset = offset;
    }

    /**
     * Contains all animation logic for the Promotion View and the Balance Views. Once the animation has finished, it will
     * update the balance to reflect the user's amount.
     */
    @Override
    public boolean onPreDraw() {
        // allow the fragment to run the animations only if the promotion area has dimensions
        if (fragment.mObserver.isAlive() && fragment.mGroupPromo.getWidth() != 0 && fragment.mGroupPromo.getHeight() != 0) {
            // remove listener once animation is active to allow this to run once
            fragment.mObserver.removeOnPreDrawListener(this);

            // start animations
            int[] parentLocation = new int[2];
            fragment.mGroupPromo.getLocationInWindow(parentLocation);
            int topY = parentLocation[1] + fragment.mGroupPromo.getHeight();

            fragment.mGroupPromo.setTranslationY(-topY);

            // initialize list of animations
            List<Animator> animations = new ArrayList<Animator>();

            // translate Promotion Area up out of the window, then back to origin
            ObjectAnimator promoGone = ObjectAnimator.ofFloat(fragment.mGroupPromo, "translationY", -topY, 0);
            // redraw the target view on every frame
            promoGone.addUpdateListener(new AnimationInvalidateListener(this));
            animations.add(promoGone);

            int rowHeight = fragment.mGroupCurrent.getTop() - fragment.mGroupPromo.getTop();

            // translate Current Balance row up, then back to origin
            ObjectAnimator balanceShift = ObjectAnimator.ofFloat(fragment.mGroupCurrent, "translationY", -rowHeight, 0);
            animations.add(balanceShift);
            // translate Deposit row up, then back to origin
            animations.add(ObjectAnimator.ofFloat(fragment.mGroupDeposit, "translationY", -rowHeight, 0));
            // translate New Balance row up, then back to origin
            animations.add(ObjectAnimator.ofFloat(fragment.mGroupNewBalance, "translationY", -rowHeight, 0));

            // play all animations at the same time
            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.playTogether(animations);
            animSet.setDuration(1500);
            // add listener to update the balance once the animations have ended
            animSet.addListener(new BalanceAnimatorListener(this));
            // run animation
            animSet.start();
        }
        return false;
    }

}
