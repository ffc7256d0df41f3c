/*
 * Loads support info for the contact-us screen. On success it stores the ticket subjects, rebuilds
 * the spinner adapter and hides the progress modal; on failure it only hides the modal.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.SupportInfo;

import retrofit.LanravoError;

final class ContactUsSupportInfoCallback extends LanravoCallback<SupportInfo> {

    private ContactUsFragment fragment;

    ContactUsSupportInfoCallback(ContactUsFragment fragment, android.support.v4.app.FragmentActivity context, boolean forceUpdate) {
        super(context, false);
        this.fragment = fragment;
    }

    @Override
    public void failure(LanravoError error) {
        fragment.hideProgressModal();
    }

    @Override
    public void success(SupportInfo supportInfo) {
        fragment.mTicketSubjects = supportInfo.getTicketSubjects();
        fragment.setSpinnerAdapter();
        fragment.hideProgressModal();
        // When a user to report is set, the spinner moves to the "Report Abuse" subject and the
        // message is prefilled with that user. The adapter is set above first so that the index
        // can be selected.
        if (fragment.mUserToReport != null) {
            fragment.mSpinner.setSelection(fragment.getIndex("Report Abuse"));
            fragment.mMessage.setText(fragment.getString(R.string.skz_report_player_message_format, fragment.mUserToReport));
        }
    }
}
