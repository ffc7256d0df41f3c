/*
 * Passes the position of each spinner selection to the transactions fragment's
 * checkSpinnerSelectedItem; clearing the selection does nothing.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TransactionSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private UserTransactionsFragment transactionsFragment;

    TransactionSpinnerSelectListener(UserTransactionsFragment t) {
        transactionsFragment = t;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Spinner also calls this for its initial selection, not only for user picks.
        transactionsFragment.checkSpinnerSelectedItem(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
