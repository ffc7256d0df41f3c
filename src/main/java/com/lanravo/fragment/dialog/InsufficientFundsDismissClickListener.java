/*
 * Closes the insufficient funds dialog when its dismiss view is clicked.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class InsufficientFundsDismissClickListener implements View.OnClickListener {
    private InsufficientFundsDialog dialog;

    InsufficientFundsDismissClickListener(InsufficientFundsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
