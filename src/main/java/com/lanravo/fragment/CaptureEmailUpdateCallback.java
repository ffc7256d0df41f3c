/*
 * Retrofit callback for the email and password update sent from the email-capture fragment. On
 * failure it closes the progress modal, converts the error and picks one alert. The
 * email-validation alert is used when the fragment judges the error an email error, a password
 * message for a password error, and otherwise a general message. Every alert shows only an OK
 * button. On success it drops the generated password, stores the returned user, closes the modal
 * and the fragment, and then tells the listener the account was saved.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CaptureEmailUpdateCallback implements Callback<User> {
    private CaptureEmailFragment fragment;
    private android.support.v4.app.FragmentActivity context;
    private FragmentManager fragmentManager;

    CaptureEmailUpdateCallback(CaptureEmailFragment fragment, android.support.v4.app.FragmentActivity context, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(fragmentManager);
        com.lanravo.model.Error err = GeneralAlertDialog.errorFromRetrofitError(error);
        GeneralAlertDialog alertDialog = null;
        // Email errors are checked before password errors, so an error that matches both gets the
        // email dialog.
        if (fragment.isEmailError(err)) {
            alertDialog = GeneralAlertDialog.newInstance(error, GeneralAlertDialogType.EMAIL_VALIDATION_ERROR);
        } else if (fragment.isPasswordError(err)) {
            alertDialog = GeneralAlertDialog.newInstance(fragment.getString(R.string.skz_password_not_valid));
        } else {
            alertDialog = GeneralAlertDialog.newInstance(fragment.getString(R.string.skz_general_error_msg));
        }
        if (alertDialog != null) {
            alertDialog.setShowCancelButton(false);
            alertDialog.setShowOkButton(true);
            alertDialog.show(fragmentManager);
        }
    }

    @Override
    public void success(User user, Response response) {
        // The generated password is removed only after the server accepts the new one, so a failed
        // save keeps it for the next attempt's old_password.
        LanravoUserPreferences.instance(context).removeGeneratedPassword();
        LanravoUserPreferences.instance(context).updateUser(user);
        ProgressModalDialog.dismiss(fragmentManager);
        fragment.mPrefs.updateUser(user);
        // dismiss dialog
        fragment.dismiss();
        if (fragment.mListener != null) {
            fragment.mListener.onAccountSaved();
        }
    }
}
