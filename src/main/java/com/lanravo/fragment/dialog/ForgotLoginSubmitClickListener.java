/*
 * Submit handler for the forgot login dialog. It reads the username field and proceeds only if the
 * trimmed text is non-empty. In that case it sends the reset request and closes the alert.
 * Otherwise it shows a toast.
 */
package com.lanravo.fragment.dialog;

import android.view.View;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;

final class ForgotLoginSubmitClickListener implements View.OnClickListener {
    private ForgotLoginShowListener showListener;

    ForgotLoginSubmitClickListener(ForgotLoginShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public final void onClick(View v) {
        // Keep the dialog open if the user input is not good
        showListener.dialog.usernameInput = (EditText) showListener.alertDialog.findViewById(R.id.username);
        // Because the text is trimmed, input of only spaces counts as empty. For example, "  "
        // trims to length 0.
        if (showListener.dialog.usernameInput.getText().toString().trim()
                .length() > 0) {
            showListener.dialog.sendResetPasswordRequest();
            showListener.alertDialog.dismiss();
        } else {
            ViewUtils.placeholderToast(showListener.dialog.getActivity(), showListener.dialog.getString(R.string.skz_username_email_length_exceed_limit));
        }
    }
}
