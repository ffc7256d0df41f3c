package com.lanravo.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Correctly moves the cursor to the desired space when necessary
 * 
 * 
 */
final class CursorFixClickListener implements View.OnClickListener {

    /**
     * The fragment associated with the {@link View.OnClickListener}. Allows access to and manipulation of the inner
     * fields of the fragment.
     */
    private DepositFragment fragment;
    
    /**
     * The {@link EditText} to be tracking
     */
    private EditText text;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the {@link DepositFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment The {@link DepositFragment} the {@link View.OnClickListener} is updating
     * @param text {@link EditText} associated with this logic
     */
    CursorFixClickListener(DepositFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        fragment.fixCursorPosition(text, " ");
    }
}
