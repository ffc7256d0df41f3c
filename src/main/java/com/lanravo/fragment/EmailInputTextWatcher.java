/*
 * Enables the dialog's send button only while the email field's whole text matches the
 * EMAIL_ADDRESS pattern, rechecked on every text change.
 */
package com.lanravo.fragment;

import android.util.Patterns;

import com.lanravo.util.ViewUtils;

final class EmailInputTextWatcher extends ViewUtils.TextChangedListener {
    private VerifyEmailDialog dialog;

    EmailInputTextWatcher(VerifyEmailDialog d) {
        dialog = d;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; matches() needs the entire text to match, so a trailing
        // space disables the button.
        dialog.mSendButton.setEnabled(Patterns.EMAIL_ADDRESS.matcher(dialog.mEmailInput.getText()).matches());
    }
}
