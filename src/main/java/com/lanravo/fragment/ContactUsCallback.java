/*
 * Handles the result of a contact-us request for the support message details fragment. Both
 * outcomes hide its progress modal, and success also shows a one-button alert. Confirming that
 * alert, through ContactUsDialogListener, pops the back stack of the manager held here, which is
 * why manager is package-visible.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

import retrofit.LanravoError;

final class ContactUsCallback extends LanravoCallback {

    private SupportMessageDetailsFragment fragment;
    final android.support.v4.app.FragmentManager manager;

    ContactUsCallback(SupportMessageDetailsFragment fragment, FragmentActivity activity, boolean showProgressDialog, android.support.v4.app.FragmentManager fragmentManager) {
        super(activity, false);
        this.fragment = fragment;
        this.manager = fragmentManager;
    }

    @Override
    public void success(Object o) {
        fragment.hideProgressModal();
        final ContactUsDialogListener dialogListener = new ContactUsDialogListener(this);
        // This local named fragment shadows the field from here on, so the show call below acts on
        // the alert, not on the details fragment.
        final GeneralAlertDialog fragment = GeneralAlertDialog.newInstance(R.string
                .skz_contact_us_success_title, R.string.skz_contact_us_success_message,
            R.string.skz_sign_in_okay);
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setListener(dialogListener);
        fragment.show(manager);
    }

    @Override
    public void failure(LanravoError error) {
        fragment.hideProgressModal();
    }
}
