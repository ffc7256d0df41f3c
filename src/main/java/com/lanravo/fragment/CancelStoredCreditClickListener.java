/*
 * Returns the deposit fragment from the stored-credit view to the deposit type buttons and turns
 * submit off.
 */
package com.lanravo.fragment;

import android.view.View;

final class CancelStoredCreditClickListener implements View.OnClickListener {

    private DepositFragment fragment;

    CancelStoredCreditClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.mCreditStoredGroup.setVisibility(View.GONE);
        fragment.mDepositTypeButtons.setVisibility(View.VISIBLE);
        fragment.mSubmit.setEnabled(false);
        // Clearing the listener as well as disabling the button keeps submit inert until another
        // listener is attached.
        fragment.mSubmit.setOnClickListener(null);
    }
}
