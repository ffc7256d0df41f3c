/*
 * Listener for the ticket success alert. The positive button pops the back stack of the owning
 * callback's fragment manager, and the negative button does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog.NoticeDialogListener;

final class TicketSuccessDialogListener implements NoticeDialogListener {

    private ContactUsTicketCallback owner;

    TicketSuccessDialogListener(ContactUsTicketCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        owner.fragmentManager.popBackStack();
    }

    @Override
    public void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {

    }
}
