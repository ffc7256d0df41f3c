/*
 * Confirm button on the withdrawal-complete screen. The withdrawal is submitted directly only when
 * the string form of the bonus balance is exactly "0.0". Any other value first shows the
 * confirmation dialog for the fragment's amount.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.fragment.dialog.WithdrawConfirmationDialog;

final class WithdrawalConfirmClickListener implements View.OnClickListener {
    private WithdrawalCompleteFragment fragment;

    WithdrawalConfirmClickListener(WithdrawalCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (String.valueOf(this.fragment.user.getBonusBalance()).equals("0.0")) {
            this.fragment.submitWithdrawal();
        } else {
            this.fragment.showDialog(WithdrawConfirmationDialog.newInstance(this.fragment.amount));
        }
    }
}
