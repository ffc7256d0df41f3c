/*
 * Sends the contact-us form. A non-empty message is wrapped, with the selected subject, into a
 * support ticket and posted for the current user; the progress modal is shown and the fragment's
 * ticket callback handles the reply. An empty message shows an alert instead.
 */
package com.lanravo.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.SupportTicket;

final class ContactUsSendClickListener implements View.OnClickListener {

    private ContactUsFragment fragment;

    ContactUsSendClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String message = fragment.mMessage.getText().toString();
        // TextUtils.isEmpty treats null and "" the same way, so whitespace-only text still counts
        // as a message.
        if (!TextUtils.isEmpty(message)) {
            fragment.showProgressModal();

            SupportTicket ticket = SupportTicket.createContactUsSupportTicket(fragment.mSubject, message);
            fragment.mUserApi.sendSupportTicket(fragment.mUser.getId(), ticket, fragment.getSendSupportTicketCallback());
        } else {
            GeneralAlertDialog.newInstance(R.string.skz_contact_us_empty_message_error, false, true)
                    .show(fragment.getFragmentManager());
        }
    }
}
