package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Dialog listener that checks the user state again when the positive button is clicked.
 */
final class CheckUserStateDialogListener implements GeneralAlertDialog.NoticeDialogListener
{
    private WelcomeActivity activity;

    CheckUserStateDialogListener(final WelcomeActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Positive runs the welcome activity's user state check again. Negative does nothing further.
     */
    @Override
    public final void onDialogPositiveClick(DialogFragment dialog)
    {
        activity.checkUserState();
    }

    @Override
    public final void onDialogNegativeClick(DialogFragment dialog)
    {
        // empty
    }
}
