/*
 * Cancel button for the verify-email dialog: a click dismisses it without sending anything or
 * notifying the listener.
 */
package com.lanravo.fragment;

import android.view.View;

final class VerifyEmailCancelListener implements View.OnClickListener {
    private VerifyEmailDialog dialog;

    VerifyEmailCancelListener(VerifyEmailDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
