/*
 * Handles the buttons of the rooted device dialog. The positive button finishes the activity that
 * RootedDeviceDetected returns from getSelf. The negative button does nothing here.
 */
package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Callback to be used when displaying the rooted device dialog.
 */
final class RootedDeviceExitListener implements GeneralAlertDialog.NoticeDialogListener
{
    private RootedDeviceDetected detected;

    RootedDeviceExitListener(final RootedDeviceDetected detected)
    {
        this.detected = detected;
    }

    @Override
    public final void onDialogPositiveClick(DialogFragment dialog)
    {
        // Only the activity given by getSelf is finished here, not the whole task.
        detected.getSelf().finish();
    }

    @Override
    public final void onDialogNegativeClick(DialogFragment dialog)
    {
        // empty
    }
}
