package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class ContactUsDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    private ContactUsCallback callback;

    ContactUsDialogListener(ContactUsCallback contactUsCallback) {
        this.callback = contactUsCallback;
    }

    @Override
    public void onDialogPositiveClick(android.support.v4.app.z dialog) {
        // Only the positive button acts, by calling b() on the callback's manager.
        callback.manager.b();
    }

    @Override
    public void onDialogNegativeClick(android.support.v4.app.z dialog) {

    }
}
