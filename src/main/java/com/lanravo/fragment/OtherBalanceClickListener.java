/*
 * On click, starts HomeActivity through the transactions fragment with tag_balance set to "z", the
 * same path as the cash and ticketz listeners.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.HomeActivity;

final class OtherBalanceClickListener implements View.OnClickListener {
    private UserTransactionsFragment transactionsFragment;

    OtherBalanceClickListener(UserTransactionsFragment u) {
        transactionsFragment = u;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() is dereferenced directly, so the fragment must be attached.
        Intent zIntent = new Intent(transactionsFragment.getActivity().getApplicationContext(), HomeActivity.class);
        zIntent.putExtra("tag_balance", "z");
        transactionsFragment.startActivity(zIntent);
    }
}
