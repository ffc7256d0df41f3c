package com.lanravo.fragment;

import android.text.InputType;
import android.view.View;

/**
 * Facilitates formatting logic for the Zip input. Ensures that a keyboard containing a numerical keypad is used to
 * populate the text field
 * 
 * 
 */
final class ZipInputClickListener implements View.OnClickListener {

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
    ZipInputClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.cardZipInput != null) {
            fragment.cardZipInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

}
