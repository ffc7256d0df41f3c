/*
 * Click handler that passes every click straight to the deposit fragment's submitDeposit.
 */
package com.lanravo.fragment;

import android.view.View;

final class SubmitDepositClickListener implements View.OnClickListener {

    private DepositFragment fragment;

    SubmitDepositClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.submitDeposit();
    }
}
