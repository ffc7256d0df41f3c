package com.lanravo.fragment;

import android.view.View;

/**
 * Leaves the FAQ page through the fragment manager and notifies the contact listener
 * 
 * 
 */
final class FaqContactClickListener implements View.OnClickListener {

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
    FaqContactClickListener(FAQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
        fragment.mContactLanraVoListener.notifyChange();
    }
}
