package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

/**
 * Listener for the dialog, this dialog is showed when the server
 * response not success for 'GET Other User Trophies'
 *
 */
final class OtherUserTrophiesDialogListener implements NoticeDialogListener{

    private OtherUserTrophiesCallback owner;

    OtherUserTrophiesDialogListener(final OtherUserTrophiesCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogPositiveClick(final DialogFragment dialog) {
        dialog.dismiss();
        // The retry calls updateMyTrophies with the activity kept by the callback, then checks the
        // user profile again.
        owner.fragment.updateMyTrophies(owner.activity);
        owner.fragment.checkUserProfile();
    }

    @Override
    public final void onDialogNegativeClick(final DialogFragment dialog) {
        // Do nothing
    }
}
