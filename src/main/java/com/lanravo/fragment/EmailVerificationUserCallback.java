/*
 * Refreshes the user before sending a verification email. The fetched user is stored in prefs; if
 * its email is already verified, the progress modal is hidden, the listener notified and the
 * dialog dismissed. Otherwise a verification email is requested for the user's id, and
 * EmailVerificationSendCallback handles that reply. A fetch failure hides the modal.
 */
package com.lanravo.fragment;

import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class EmailVerificationUserCallback implements Callback {
    /**
     * Read by EmailVerificationSendCallback to reach the dialog.
     */
    final VerifyEmailDialog dialog;

    EmailVerificationUserCallback(VerifyEmailDialog d) {
        dialog = d;
    }

    @Override
    public final void success(Object obj, Response response) {
        User user = (User)obj;
        dialog.mPrefs.updateUser(user);
        dialog.mUser = dialog.mPrefs.getUser();
        if(dialog.mUser.isEmailVerified()) {
            ProgressModalDialog.dismiss(dialog.getFragmentManager());
            if(dialog.mListener != null) {
                dialog.mListener.onEmailVerified();
            }
            dialog.dismiss();
        }else{
            // The progress modal stays up here; the send callback dismisses it on either outcome.
            dialog.mUserApi.sendEmailVerification(dialog.mUser.getId(), new UserApi.DummyRequest(), new EmailVerificationSendCallback(this, dialog.getActivity()));
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(dialog.getFragmentManager());
    }
}
