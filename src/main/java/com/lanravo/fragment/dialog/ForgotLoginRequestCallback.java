package com.lanravo.fragment.dialog;

import com.lanravo.api.LanravoCallback;

import retrofit.SkillzError;

final class ForgotLoginRequestCallback extends LanravoCallback {
    private ForgotLoginDialog dialog;

    ForgotLoginRequestCallback(ForgotLoginDialog dialog, android.support.v4.app.ad context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final void success(Object arg1) {
        // The listener is notified before the dialog is dismissed. A failure does nothing, and the
        // dialog stays open.
        if (dialog.mListener != null) {
            dialog.mListener.resetPasswordRequestSent();
        }
        dialog.dismiss();
    }

    @Override
    public final void failure(SkillzError arg1) {
    }
}
