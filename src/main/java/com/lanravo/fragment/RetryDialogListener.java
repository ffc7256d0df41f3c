package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

/**
 * Retries the user creation when the positive button of the connection error dialog is pushed
 */
final class RetryDialogListener implements GeneralAlertDialog.NoticeDialogListener {

    private CreateUserCallback owner;

    RetryDialogListener(CreateUserCallback createUserCallback) {
        this.owner = createUserCallback;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        ApiClient.getInstance(owner.activity).createUserAndLogIn(owner.fragment.mCompletionCallback(owner.activity, owner.fragmentManager), owner.activity);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // do nothing
    }

}
