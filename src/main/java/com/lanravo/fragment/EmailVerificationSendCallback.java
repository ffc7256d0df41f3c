/*
 * Last step of the resend chain started by EmailVerificationUserCallback: once the send request
 * succeeds it hides the progress modal and switches the dialog to its email-sent state; a failure
 * only hides the modal.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;

import retrofit.LanravoError;

final class EmailVerificationSendCallback extends LanravoCallback{
    private EmailVerificationUserCallback verifyCallback;
    EmailVerificationSendCallback(EmailVerificationUserCallback u, FragmentActivity context) {
        super(context);
        verifyCallback = u;
    }

    @Override
    public final void success(Object obj) {
        ProgressModalDialog.dismiss(verifyCallback.dialog.getFragmentManager());
        verifyCallback.dialog.switchToEmailSent();
    }

    @Override
    public final void failure(LanravoError error) {
        ProgressModalDialog.dismiss(verifyCallback.dialog.getFragmentManager());
    }
}
