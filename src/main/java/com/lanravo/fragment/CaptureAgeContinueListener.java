/*
 * Handles the age-capture Continue button. It checks the form in a fixed order and, only when
 * every check passes, starts the request for the user's personal info.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;

final class CaptureAgeContinueListener implements View.OnClickListener {
    private CaptureAgeFragment fragment;

    CaptureAgeContinueListener(CaptureAgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The terms checkbox is tested before the birthday, so a user who fails both checks sees
        // only the terms error.
        if (!this.fragment.mAgreeToTermsCheckbox.isChecked()) {
            GeneralAlertDialog.newInstance(R.string.skz_capture_age_terms_agree_error_message, false, true).show(this.fragment.getFragmentManager());
        } else if (this.fragment.mCalendar == null) {
            GeneralAlertDialog.newInstance(R.string.skz_capture_age_enter_birthday, false, true).show(this.fragment.getFragmentManager());
        } else {
            // The progress modal is shown before the request is sent so that it covers the wait;
            // the fragment's own callback receives the result.
            ProgressModalDialog.show(this.fragment.getFragmentManager());
            this.fragment.mUserApi.getUserPersonalInfo(this.fragment.mUser.getId(), this.fragment.getRequestPersonalInfoCallback());
        }
    }
}
