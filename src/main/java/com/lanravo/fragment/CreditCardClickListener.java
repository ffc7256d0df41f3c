package com.lanravo.fragment;

import android.view.View;

/**
 * Displays the credit card inputs
 * 
 * @see DepositFragment#showCreditCardInput()
 * 
 */
final class CreditCardClickListener implements View.OnClickListener {

    /**
     * The fragment associated with the {@link View.OnClickListener}. Allows access to and manipulation of the inner
     * fields of the fragment.
     */
    private DepositFragment fragment;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the {@link DepositFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment
     *            The {@link DepositFragment} the {@link View.OnClickListener} is updating
     */
    CreditCardClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // show credit card inputs
        fragment.showCreditCardInput();
    }
}
