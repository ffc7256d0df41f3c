/*
 * Withdraw button on the cash-out screen. It hides the keyboard, then sorts the amount into three
 * cases by its whole-number part. Each dialog gets its cancel setting and listener through static
 * setters before it is shown.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.ViewUtils;

final class WithdrawClickListener implements View.OnClickListener {
    final WithdrawalCashOutFragment fragment;

    WithdrawClickListener(WithdrawalCashOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ViewUtils.hideKeyboard(this.fragment.mAmountInput);
        // Whole amounts of 1 or less are rejected with a one-button alert whose listener does
        // nothing; for example, 1 gives 1.0, which is at most 1.5.
        if (((float) this.fragment.mWithdrawalAmount.intValue()) <= 1.5f) {
            GeneralAlertDialog dialog = GeneralAlertDialog.newInstance("Invalid Amount", "You cannot withdraw that amount", "Okay");
            GeneralAlertDialog.setShowCancelButton(false);
            InvalidAmountDialogListener invalidAmountDialogListener = new InvalidAmountDialogListener(this);
            GeneralAlertDialog.setListener(invalidAmountDialogListener);
            dialog.show(this.fragment.getFragmentManager());
        } else if (((float) this.fragment.mWithdrawalAmount.intValue()) < 10.0f) {
            GeneralAlertDialog dialog = GeneralAlertDialog.newInstance("Withdrawal Fee", "A $1.50 processing fee will be charged for withdrawals below $10.00", "Okay");
            GeneralAlertDialog.setShowCancelButton(true);
            WithdrawalFeeDialogListener withdrawalFeeDialogListener = new WithdrawalFeeDialogListener(this);
            GeneralAlertDialog.setListener(withdrawalFeeDialogListener);
            dialog.show(this.fragment.getFragmentManager());
        } else {
            // Amounts of 10 and above continue straight away with no dialog.
            this.fragment.continueWithdrawal();
        }
    }
}
