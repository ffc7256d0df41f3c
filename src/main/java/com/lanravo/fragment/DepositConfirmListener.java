package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Used to present a confirmation dialog when depositing cash into the user's account. Triggers the on-click on the
 * Positive button.
 * 
 * @see GeneralAlertDialog
 * @see DepositFragment#submitDeposit()
 * 
 */
final class DepositConfirmListener implements GeneralAlertDialog.NoticeDialogListener {

    /**
     * Owner holding the {@link DepositFragment}
     */
    private DepositTransactionCallback host;

    /**
     * Constructor - gives this listener a reference to its owner in order to access the {@link DepositFragment}
     * 
     * @param callback
     *            {@link DepositTransactionCallback}
     */
    DepositConfirmListener(DepositTransactionCallback callback) {
        this.host = callback;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        host.fragment.submitDeposit();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // do nothing
    }
}
