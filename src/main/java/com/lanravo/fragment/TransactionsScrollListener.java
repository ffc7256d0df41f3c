/*
 * Loads the next page of transactions when the list is scrolled to its last row, using the
 * fragment's isUpdate flag to allow one request at a time.
 */
package com.lanravo.fragment;

import android.widget.AbsListView;

final class TransactionsScrollListener implements AbsListView.OnScrollListener {
    private UserTransactionsFragment transactionsFragment;

    TransactionsScrollListener(UserTransactionsFragment u) {
        transactionsFragment = u;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly while the last row is visible; isUpdate stops repeat requests,
        // and the fragment must clear it for later pages to load.
        if(!transactionsFragment.isUpdate && transactionsFragment.balanceListView.getLastVisiblePosition() == totalItemCount - 1) {
            transactionsFragment.isUpdate = true;
            // Example: last visible position 19 and first visible 12 give 8, the number of rows on
            // screen.
            transactionsFragment.lastVisibleItem = transactionsFragment.balanceListView.getLastVisiblePosition() - firstVisibleItem + 1;
            transactionsFragment.getNextTransactions();
        }

    }
}
