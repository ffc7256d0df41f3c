/*
 * Alert dialog shown after a sign-in error, with an okay button and a forgot-password button. The
 * forgot button hands this fragment to SignInErrorForgotPasswordListener. launchForgotPassword
 * opens a ForgotLoginDialog through this fragment's manager under the tag "forgot_login_dialog",
 * and being package-private it can be called from that listener.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

public class SignInErrorDialog extends DialogFragment {

    public static final String SIGN_IN_ERROR_DIALOG_KEY = "sign_in_error_dialog";

    public SignInErrorDialog() {
        // Required empty public constructor
    }//SignInErrorDialog

    /**
     * Opens the forgot login dialog
     */
    final void launchForgotPassword() {

        // Create a new ForgotLoginDialog and show it
        ForgotLoginDialog.newInstance().show(getFragmentManager(),
                                             "forgot_login_dialog");

    }//launchForgotPassword

    public static SignInErrorDialog newInstance() {
        return new SignInErrorDialog();
    }//newInstance

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key cancel the dialog without choosing either button.
        setCancelable(true);
    }//onCreate

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // The okay button has a null listener, so clicking it only closes the dialog, since
        // AlertDialog buttons dismiss by default.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.skz_sign_in_error_title)
                .setMessage(R.string.skz_sign_in_error_prompt)
                .setNegativeButton(R.string.skz_sign_in_error_forget, new SignInErrorForgotPasswordListener(this))
                .setPositiveButton(R.string.skz_sign_in_okay, null)
                .create();

    }//onCreateDialog

}//SignInErrorDialog
