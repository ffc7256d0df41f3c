/*
 * Alert listener for the contact-us success dialog; it reaches the fragment manager through the
 * ContactUsCallback it was built from, and a negative click does nothing.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class ContactUsDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    private ContactUsCallback callback;

    ContactUsDialogListener(ContactUsCallback contactUsCallback) {
        this.callback = contactUsCallback;
    }

    @Override
    public void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        // Only the positive button acts, by calling popBackStack() on the callback's manager.
        callback.manager.popBackStack();
    }

    @Override
    public void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {

    }
}
