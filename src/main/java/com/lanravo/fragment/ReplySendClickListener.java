/*
 * Drives one button through two steps of replying to a support ticket, with the fragment's
 * mIsComposing flag as shared state. The first click reveals the reply field, relabels the button
 * to send and opens the keyboard. Later clicks post the typed text as a comment, for the stored
 * user, on the ticket whose id is shown in mTicketID.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.model.SupportTicketComment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

final class ReplySendClickListener implements View.OnClickListener {

    private SupportMessageDetailsFragment fragment;

    ReplySendClickListener(SupportMessageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.mIsComposing) {
            // This class sets the flag but never clears it, so every click after the first sends.
            fragment.mIsComposing = true;
            fragment.mReplyContent.setVisibility(View.VISIBLE);
            fragment.mSendButton.setText(fragment.getResources().getText(R.string.skz_contact_us_send));
            fragment.mReplyContent.requestFocus();
            final InputMethodManager imm =
                (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.mReplyContent, InputMethodManager.SHOW_IMPLICIT);
        } else {
            final ApiClient api = ApiClient.getInstance(fragment.getActivity());
            final LanravoUserPreferences prefs = LanravoUserPreferences.instance(fragment.getActivity());
            final User user = prefs.getUser();
            final SupportTicketComment comment =
                new SupportTicketComment(fragment.mReplyContent.getText().toString());
            // The fragment's comment callback receives the result, and the progress modal is shown
            // as soon as the request is issued.
            api.user().addSupportTicketComment(user.getId(), fragment.mTicketID.getText().toString(),
                comment, fragment.getAddSupportTicketCommentCallback());
            fragment.showProgressModal();
        }
    }
}
