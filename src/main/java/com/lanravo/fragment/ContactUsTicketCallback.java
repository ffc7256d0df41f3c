/*
 * Handles the reply to a sent support ticket. Failure just hides the progress modal. Success hides
 * it and shows a success alert with no cancel button, whose listener pops the back stack of the
 * stored fragment manager.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

import retrofit.LanravoError;

final class ContactUsTicketCallback extends LanravoCallback {

    private ContactUsFragment fragment;
    /**
     * This field is package-visible so that TicketSuccessDialogListener can pop this manager's
     * back stack once the alert is confirmed.
     */
    final FragmentManager fragmentManager;

    ContactUsTicketCallback(ContactUsFragment fragment, android.support.v4.app.FragmentActivity context, boolean forceUpdate, FragmentManager fragmentManager) {
        super(context, false);
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void failure(LanravoError error) {
        fragment.hideProgressModal();
    }

    @Override
    public void success(Object sendSupportTicketResponse) {
        fragment.hideProgressModal();
        TicketSuccessDialogListener listener = new TicketSuccessDialogListener(this);
        GeneralAlertDialog alertDialog =
                GeneralAlertDialog.newInstance(R.string.skz_contact_us_success_title,
                        R.string.skz_contact_us_success_message, R.string.skz_sign_in_okay);
        alertDialog.setShowCancelButton(false);
        alertDialog.setListener(listener);
        alertDialog.show(fragmentManager);
    }
}
