/*
 * Checks a new username before submitting it. In this order, a name that is too long, a user who
 * may not change names, and an empty name each show a toast. Otherwise the text goes to the update
 * listener and a progress modal appears.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.R;

final class UpdateUsernameClickListener implements View.OnClickListener {
    private UpdateUsernameDialog dialog;

    UpdateUsernameClickListener(UpdateUsernameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Length is checked untrimmed, so a 26-character name passes and a 27-character one fails.
        if (dialog.mEditText.getText().toString().length() > 26) {
            dialog.placeholderToast(dialog.getString(R.string.skz_username_length_exceed_limit));
        } else if (!dialog.mPrefs.getUser().getCanUpdateUsername()) {
            dialog.placeholderToast(dialog.getString(R.string.skz_username_can_change_once));
        } else if (dialog.mEditText.getText().toString().length() == 0) {
            dialog.placeholderToast(dialog.getString(R.string.skz_username_length_null));
        } else {
            dialog.updateListener.updateUsername(dialog.mEditText.getText().toString());
            // The progress modal stays up after this handler returns.
            ProgressModalDialog.show(dialog.getFragmentManager());
        }
    }
}
