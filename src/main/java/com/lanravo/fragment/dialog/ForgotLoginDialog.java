package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Dialog that asks for an email address or username and requests a password reset.
 */
public class ForgotLoginDialog extends DialogFragment {

    // Key for the ForgotLoginDialog
    public static final String FORGOT_LOGIN_DIALOG_KEY = "forgot_login_dialog";

    /**
     * Stays null unless the host activity implements ForgotLoginDialog.ResetPasswordListener.
     */
    ForgotLoginDialog.ResetPasswordListener mListener;
    /**
     * Not assigned in onCreateDialog. It must be set before sendResetPasswordRequest runs, or that
     * call throws NullPointerException.
     */
    EditText usernameInput;

    /**
     * Creates a callback for receiving a message after attempting to reset a player's password.
     *
     * @return {@link ForgotLoginRequestCallback}
     */
    private Callback<Response> getResetRequestCallback() {
        return new ForgotLoginRequestCallback(
                ForgotLoginDialog.this, getActivity());
    }

    /**
     * Factory Constructor
     *
     * @return a new {@link ForgotLoginDialog}
     */
    public static ForgotLoginDialog newInstance() {
        ForgotLoginDialog dialog = new ForgotLoginDialog();
        return dialog;
    }

    /**
     * Sends the request to the API to reset the password
     */
    final void sendResetPasswordRequest() {
        final UserApi.ResetData data = new UserApi.ResetData();
        // The field text is sent as typed, empty or not, as either an email or a username.
        data.email_or_username = usernameInput.getText().toString();
        // The result arrives on a ForgotLoginRequestCallback built with the current activity.
        ApiClient.getInstance(getActivity()).oauth().resetPassword(data, getResetRequestCallback());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        if (activity instanceof ForgotLoginDialog.ResetPasswordListener) {
            mListener = (ForgotLoginDialog.ResetPasswordListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches may dismiss the dialog.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog.
        builder.setView(inflater.inflate(R.layout.forgot_login_dialog, null))
                .setTitle(R.string.skz_sign_in_forgot_title)
                .setNegativeButton(R.string.skz_sign_in_forgot_cancel, null)
                .setPositiveButton(R.string.skz_sign_in_forgot_submit, null);

        final AlertDialog dialog = builder.create();
        // Both buttons get null listeners above. The show listener receives the dialog once it is
        // shown, when its buttons exist.
        dialog.setOnShowListener(new ForgotLoginShowListener(this, dialog));
        return dialog;
    }

    /**
     * Told when the reset request was accepted.
     */
    public interface ResetPasswordListener {
        void resetPasswordRequestSent();
    }
}
