/*
 * Once the forgot login alert is shown, this replaces its positive button's click handler with one
 * that checks the input first.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class ForgotLoginShowListener implements DialogInterface.OnShowListener {
    final ForgotLoginDialog dialog;
    final android.app.AlertDialog alertDialog;

    ForgotLoginShowListener(ForgotLoginDialog dialog, android.app.AlertDialog dialog1) {
        this.dialog = dialog;
        this.alertDialog = dialog1;
    }

    @Override
    public final void onShow(DialogInterface arg2) {
        // The button can only be fetched once the dialog is shown. Setting its View listener also
        // replaces the default dismiss-on-click.
        alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ForgotLoginSubmitClickListener(this));
    }
}
