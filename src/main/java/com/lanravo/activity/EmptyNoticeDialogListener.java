package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Dialog listener for the PLOW activity that ignores both buttons.
 */
final class EmptyNoticeDialogListener implements GeneralAlertDialog.NoticeDialogListener
{
    /**
     * Both buttons do nothing, and the activity argument is not kept.
     */
    EmptyNoticeDialogListener(final PLOWActivity activity) {}

    @Override
    public final void onDialogPositiveClick(DialogFragment dialog)
    {
        // empty
    }

    @Override
    public final void onDialogNegativeClick(DialogFragment dialog)
    {
        // empty
    }
}
