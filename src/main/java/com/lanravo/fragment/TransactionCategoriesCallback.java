/*
 * Supplies transaction categories to the transactions fragment: the returned list replaces
 * categoriesArrayList and setupSpinner then runs with it in place. On failure the error is only
 * logged and setupSpinner is not called.
 */
package com.lanravo.fragment;

import com.lanravo.util.Timber;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class TransactionCategoriesCallback implements Callback {
    private UserTransactionsFragment transactionsFragment;

    TransactionCategoriesCallback(UserTransactionsFragment u) {
        transactionsFragment = u;
    }

    @Override
    public final void success(Object obj, Response response) {
        // Raw ArrayList cast, so the element type is not checked here.
        ArrayList categories = (ArrayList) obj;
        transactionsFragment.categoriesArrayList = categories;
        transactionsFragment.setupSpinner();
    }

    @Override
    public final void failure(RetrofitError error) {
        Timber.d("Error: " + error.toString());
    }
}
