/*
 * Submit button that asks the withdrawal confirmation dialog to send its withdrawal.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class WithdrawSubmitClickListener implements View.OnClickListener {
    private WithdrawConfirmationDialog dialog;

    WithdrawSubmitClickListener(WithdrawConfirmationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.submitWithdrawal();
    }
}
