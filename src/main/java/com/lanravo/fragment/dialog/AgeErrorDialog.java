/*
 * Shows a cancelable alert, built from title and message resources, for a failed age check, with
 * one OK button handled by AgeErrorOkClickListener. newInstance sets no arguments, so every
 * instance looks the same.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

/**
 * Displays an alert when age verification fails.
 */
public class AgeErrorDialog extends DialogFragment {

    /**
     * Key for the AgeErrorDialog factory
     */
    public static final String AGE_ERROR_DIALOG_KEY = "age_error_dialog";

    /**
     * Factory Constructor
     *
     * @return a new {@link AgeErrorDialog}
     */
    public static AgeErrorDialog newInstance() {
        AgeErrorDialog dialog = new AgeErrorDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back button dismiss the alert.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.skz_capture_age_error_title)
                .setMessage(R.string.skz_capture_age_error_message)
                .setNegativeButton(R.string.skz_ok, new AgeErrorOkClickListener(this));

        return builder.create();
    }
}
