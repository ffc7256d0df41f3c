/*
 * Callback for the password reset request. On success it notifies the dialog's listener, if one is
 * set, and then dismisses the dialog. Failure does nothing here.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.api.LanravoCallback;

import retrofit.LanravoError;

final class ForgotLoginRequestCallback extends LanravoCallback {
    private ForgotLoginDialog dialog;

    ForgotLoginRequestCallback(ForgotLoginDialog dialog, android.support.v4.app.FragmentActivity context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final void success(Object arg1) {
        if (dialog.mListener != null) {
            dialog.mListener.resetPasswordRequestSent();
        }
        // Dismissal happens even when no listener is set.
        dialog.dismiss();
    }

    @Override
    public final void failure(LanravoError arg1) {
    }
}
