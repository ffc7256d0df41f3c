/*
 * On click, starts HomeActivity through the transactions fragment with the tag_balance extra set
 * to "ticketz".
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.HomeActivity;

final class TicketzBalanceClickListener implements View.OnClickListener {
    private UserTransactionsFragment transactionsFragment;

    TicketzBalanceClickListener(UserTransactionsFragment u) {
        transactionsFragment = u;
    }

    @Override
    public final void onClick(View v) {
        // Uses the application context of the fragment's activity, so the fragment must be
        // attached when clicked.
        Intent ticketzIntent = new Intent(transactionsFragment.getActivity().getApplicationContext(), HomeActivity.class);
        ticketzIntent.putExtra("tag_balance", "ticketz");
        transactionsFragment.startActivity(ticketzIntent);
    }
}
