/*
 * Closes the withdrawal confirmation dialog when its dismiss view is clicked.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class WithdrawDismissClickListener implements View.OnClickListener {
    private WithdrawConfirmationDialog dialog;

    WithdrawDismissClickListener(WithdrawConfirmationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
