/*
 * Click handler that closes the account settings dialog it was built with whenever the view it is
 * attached to is clicked.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class AccountSettingsDismissClickListener implements View.OnClickListener {
    private AccountSettingsDialog dialog;

    AccountSettingsDismissClickListener(AccountSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
