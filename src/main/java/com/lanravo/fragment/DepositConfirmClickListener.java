/*
 * Confirm button after a deposit. A user with an email goes back home when the host is
 * HomeActivity. A user without an email gets a non-cancelable email-capture dialog of the
 * depositor type.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.HomeActivity;

final class DepositConfirmClickListener implements View.OnClickListener {

    private DepositConfirmFragment fragment;

    DepositConfirmClickListener(DepositConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String email = fragment.mUser.getEmail();
        if (email != null) {
            // email exists, navigate back home
            if (fragment.getActivity() instanceof HomeActivity) {
                ((HomeActivity) fragment.getActivity()).navigateHome();
            }
        } else {
            // force an entry of email if one doesn't exist.
            // pop up email alert
            CaptureEmailFragment captureEmailDialog = CaptureEmailFragment
                    .newInstance(CaptureEmailFragment.UserType.DEPOSITOR);
            // Targeting the deposit fragment lets the dialog address it later, and
            // setCancelable(false) stops the user from skipping the email entry.
            captureEmailDialog.setTargetFragment(fragment, 0);
            captureEmailDialog.setCancelable(false);
            fragment.showDialog(captureEmailDialog);
        }
    }
}
