/*
 * Starts email verification from the dialog. It hides the keyboard, stops any pending poll and
 * shows the progress modal. If the entered address equals the user's current non-empty email, it
 * sends a verification email directly. Otherwise it patches the user's email, and
 * EmailUpdateCallback handles the result.
 */
package com.lanravo.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lanravo.api.UserApi;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ViewUtils;

final class VerifyEmailSendClickListener implements View.OnClickListener {
    /**
     * Read by EmailUpdateCallback to reach the dialog.
     */
    final VerifyEmailDialog dialog;
    VerifyEmailSendClickListener(VerifyEmailDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {

        ViewUtils.hideKeyboard(dialog.mEmailInput);

        if(dialog.mEmailPoll != null) {
            // Removing the posted poll keeps a check rescheduled by EmailPollCallback from running
            // alongside the new request.
            dialog.mSendButton.removeCallbacks(dialog.mEmailPoll);
        }

        ProgressModalDialog.show(dialog.getFragmentManager());

        //in the case that the email is the same as the current, don't hit endpoint
        if(dialog.mUser.getEmail() != null && dialog.mUser.getEmail().length() > 0 && (TextUtils.equals(dialog.mEmailInput.getText(), dialog.mUser.getEmail()))) {
            dialog.sendEmailVerification();
        }else{
            UserApi.UserPatch patch = new UserApi.UserPatch();
            patch.email = dialog.mEmailInput.getText().toString();
            dialog.mUserApi.updateUser(dialog.mUser.getId(), patch, new EmailUpdateCallback(this));
        }
    }
}
