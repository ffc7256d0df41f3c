package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

/**
 * Listener for the dialog, this dialog is showed when the server
 * response not success for 'GET Other User Trophies'
 *
 */
final class GeneralTrophiesDialogListener implements NoticeDialogListener {

    private GeneralTrophiesCallback owner;

    GeneralTrophiesDialogListener(final GeneralTrophiesCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogPositiveClick(final DialogFragment dialog) {
        // The dialog is dismissed before the trophies and the user profile are requested again. A
        // negative click leaves everything as it is.
        dialog.dismiss();
        owner.fragment.getTrophies();
        owner.fragment.checkUserProfile();
    }

    @Override
    public final void onDialogNegativeClick(final DialogFragment dialog) {
        // Do nothing
    }

}
