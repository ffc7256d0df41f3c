/*
 * Listener for the withdrawal-fee alert. The positive button continues the withdrawal through the
 * cash-out fragment, reached via the click listener, and the negative button leaves the withdrawal
 * stopped.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class WithdrawalFeeDialogListener implements GeneralAlertDialog.NoticeDialogListener {
    private WithdrawClickListener parent;

    WithdrawalFeeDialogListener(WithdrawClickListener withdrawClickListener) {
        this.parent = withdrawClickListener;
    }

    @Override
    public final void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {
    }

    @Override
    public final void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        this.parent.fragment.continueWithdrawal();
    }
}
