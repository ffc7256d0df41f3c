package com.lanravo.fragment;

import android.view.View;

/**
 * This will close our {@link com.lanravo.fragment.FilteredStreamFragment}
 * 
 * 
 */
final class DismissClickListener implements View.OnClickListener {
    /**
     * The {@link com.lanravo.fragment.FilteredStreamFragment}. Allows access to and manipulation of the inner fields of
     * the fragment.
     */
    private FilteredStreamFragment fragment;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the
     * {@link com.lanravo.fragment.FilteredStreamFragment} so that modifications can be made to its Views
     * 
     * @param fragment
     *            The {@link com.lanravo.fragment.FilteredStreamFragment} the {@link View.OnClickListener} is updating
     */
    DismissClickListener(FilteredStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelf();
    }

}
