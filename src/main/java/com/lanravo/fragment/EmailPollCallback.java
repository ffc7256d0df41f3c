/*
 * Handles each poll of the user record while the verify-email dialog waits: the returned user is
 * stored in prefs, then either the listener is notified and the dialog dismissed once the email is
 * verified, or the dialog's poll runnable is reposted on the send button ten seconds later.
 * Failures also repost, so polling continues until verified or the post is removed.
 */
package com.lanravo.fragment;

import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class EmailPollCallback implements Callback{
    private VerifyEmailDialog dialog;

    EmailPollCallback(VerifyEmailDialog d) {
        dialog = d;
    }

    @Override
    public final void success(Object obj, Response response) {
        User user = (User)obj;
        dialog.mPrefs.updateUser(user);
        // Re-reads the user from prefs, so the check sees what updateUser stored.
        dialog.mUser = dialog.mPrefs.getUser();
        if(dialog.mUser.isEmailVerified()) {
            if(dialog.mListener != null) {
                dialog.mListener.onEmailVerified();
            }
            dialog.dismiss();
        }else{
            dialog.mSendButton.postDelayed(dialog.mEmailPoll, 10 * 1000 /* 10 seconds */);
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        dialog.mSendButton.postDelayed(dialog.mEmailPoll, 10 * 1000 /* 10 seconds */);
    }
}
