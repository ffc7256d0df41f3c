/*
 * Listener for the invalid-amount alert. Neither button starts any further action, and the click
 * listener passed to the constructor is not kept.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class InvalidAmountDialogListener implements GeneralAlertDialog.NoticeDialogListener {
    InvalidAmountDialogListener(WithdrawClickListener withdrawClickListener) {
    }

    @Override
    public final void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {
    }

    @Override
    public final void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
    }
}
