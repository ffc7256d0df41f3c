/*
 * Receives the result of patching the user's email from the send click. Success hides the progress
 * modal and switches the dialog to its email-sent state. Failure hides the modal and shows an
 * OK-only alert: an email-validation alert when the dialog classifies the error as an email error,
 * otherwise one carrying the server's message.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class EmailUpdateCallback implements Callback{
    private VerifyEmailSendClickListener clickListener;

    EmailUpdateCallback(VerifyEmailSendClickListener l) {
        clickListener = l;
    }

    @Override
    public final void success(Object obj, Response response) {
        ProgressModalDialog.dismiss(clickListener.dialog.getFragmentManager());
        clickListener.dialog.switchToEmailSent();
    }

    @Override
    public final void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(clickListener.dialog.getFragmentManager());
        // Any exception while reading the error or showing the alert is logged and swallowed,
        // leaving the verify dialog open without an alert.
        try {
            com.lanravo.model.Error errResponse = GeneralAlertDialog.errorFromRetrofitError(error);
            GeneralAlertDialog generalDialog;
            if (clickListener.dialog.isEmailError(errResponse)) {
                generalDialog = GeneralAlertDialog.newInstance(error, GeneralAlertDialogType.EMAIL_VALIDATION_ERROR);
            } else {
                generalDialog = GeneralAlertDialog.newInstance(errResponse.message);
            }
            // A null from newInstance skips showing any alert.
            if (generalDialog != null) {
                // Button visibility is set through static setters just before show, not passed to
                // the instance.
                GeneralAlertDialog.setShowCancelButton(false);
                GeneralAlertDialog.setShowOkButton(true);
                // Shown with the activity's support fragment manager rather than the dialog's own
                // manager.
                generalDialog.show(clickListener.dialog.getActivity().getSupportFragmentManager());
            }
        } catch (Exception exception) {
            Timber.e("Verifying email failed");
            exception.printStackTrace();
        }
    }
}
