package com.lanravo.fragment;

import android.view.View;

/**
 * Used for the Cancel button; passes the click on to the fragment's cancel handling
 * 
 * 
 */
final class CancelClickListener implements View.OnClickListener {
    /**
     * {@link CancelWithdrawalFragment}
     */
    private CancelWithdrawalFragment fragment;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the {@link CancelWithdrawalFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment
     *            The {@link CancelWithdrawalFragment} the {@link View.OnClickListener} is updating
     */
    CancelClickListener(CancelWithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleCancel(0);
    }
}
