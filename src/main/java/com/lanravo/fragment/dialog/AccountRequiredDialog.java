/*
 * Shows a cancelable alert, built from title and message resources, saying a registered account is
 * required; Cancel only closes it, and the save-account button is handled by an
 * AccountRequiredSaveListener built with this fragment.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

/**
 * DialogFragment that pops up, telling the user they must have a registered account.
 */
public class AccountRequiredDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back button dismiss the alert.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancel has a null listener, so tapping it just closes the dialog.
        builder.setTitle(R.string.skz_contact_us_account_required)
                .setMessage(R.string.skz_contact_us_account_required_prompt)
                .setNegativeButton(R.string.skz_sign_in_forgot_cancel, null)
                .setPositiveButton(R.string.skz_contact_us_save_account, new AccountRequiredSaveListener(this));

        return builder.create();
    }
}
