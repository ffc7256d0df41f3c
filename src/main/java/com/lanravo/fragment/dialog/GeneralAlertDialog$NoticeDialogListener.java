package com.lanravo.fragment.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Interface representing an action the user performed on an alert.
 */
public interface GeneralAlertDialog$NoticeDialogListener {
    /**
     * Each callback receives the dialog fragment where the action happened.
     */
    public void onDialogNegativeClick(DialogFragment dialog);

    public void onDialogPositiveClick(DialogFragment dialog);
}
