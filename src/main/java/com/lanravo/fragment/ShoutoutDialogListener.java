/*
 * Alert listener tied to one shoutout: a positive click passes that shoutout to the fragment's
 * onShoutoutClicked, and a negative click does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Shoutout;

final class ShoutoutDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    private ShoutoutsFragment fragment;
    private Shoutout shoutout;

    ShoutoutDialogListener(ShoutoutsFragment fragment, Shoutout shoutout) {
        this.fragment = fragment;
        this.shoutout = shoutout;
    }

    @Override
    public void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        fragment.onShoutoutClicked(shoutout);
    }

    @Override
    public void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {
        //do nothing
    }
}
