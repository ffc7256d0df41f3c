package com.lanravo.fragment;

import android.view.View;

/**
 * Shows the FAQ fragment's dialog when clicked
 * 
 * 
 */
final class FaqDialogClickListener implements View.OnClickListener {

    /**
     * The {@link FAQFragment}. Allows access to and manipulation of the inner fields of the fragment.
     */
    private FAQFragment fragment;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the {@link FAQFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment
     *            The {@link FAQFragment} the {@link View.OnClickListener} is updating
     */
    FaqDialogClickListener(FAQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDialog();
    }
}
