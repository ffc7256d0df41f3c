/*
 * Handles the save button of the email-capture fragment. The two password fields must match, and
 * then the password must pass PasswordValidation; each failed check shows a one-button alert and
 * stops. Otherwise it shows the progress modal and sends a user patch with the email, the new
 * password, the generated password as old password and the opt-in flag. The fragment's email
 * callback handles the reply.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.api.UserApi.UserPatch;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.PasswordValidation;

final class CaptureEmailSaveClickListener implements View.OnClickListener {

    private CaptureEmailFragment fragment;

    CaptureEmailSaveClickListener(CaptureEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String password = fragment.mPassword.getText().toString();
        String confirmPassword = fragment.mConfirmPassword.getText().toString();

        // This is an exact, case-sensitive comparison; two empty fields count as a match and are
        // left to the validator.
        if (password.equals(confirmPassword)) {
            if (!PasswordValidation.isValid(confirmPassword)) {
                String errorMsg = fragment.getString(PasswordValidation.getErrorMessageResourceId());
                GeneralAlertDialog.newInstance(errorMsg, false, true).show(fragment.getFragmentManager());
            } else {
                ProgressModalDialog.show(fragment.getFragmentManager());

                UserPatch updateUser = new UserPatch();
                updateUser.email = fragment.mEmail.getText().toString();
                updateUser.password = password;
                // The old password comes from the generated one kept in preferences, not from
                // anything the user typed.
                updateUser.old_password = fragment.mPrefs.getGeneratedPassword();
                updateUser.email_opt_in = fragment.mEmailOptIn.isChecked();


                fragment.mUserApi.updateUser(fragment.mUser.getId(), updateUser, fragment.getUpdateEmailCallback());
            }
        } else {
            GeneralAlertDialog.newInstance(R.string.skz_password_match_error, false, true).show(fragment.getFragmentManager());
        }
    }
}
