/*
 * On click, starts HomeActivity through the transactions fragment with the tag_balance extra set
 * to "cash".
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.HomeActivity;

final class CashBalanceClickListener implements View.OnClickListener {
    private UserTransactionsFragment transactionsFragment;

    CashBalanceClickListener(UserTransactionsFragment u) {
        transactionsFragment = u;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() is dereferenced directly, so the fragment must be attached when the click
        // arrives.
        Intent cashIntent = new Intent(transactionsFragment.getActivity().getApplicationContext(), HomeActivity.class);
        cashIntent.putExtra("tag_balance", "cash");
        transactionsFragment.startActivity(cashIntent);
    }
}
