package com.lanravo.fragment.dialog;

import android.widget.CompoundButton;

/**
 * Keeps the chosen push setting; Update is enabled only while it differs from the stored one.
 */
final class AccountSettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private AccountSettingsDialog dialog;

    AccountSettingsCheckedListener(AccountSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        dialog.pushTokenState = isChecked;
        boolean changed = isChecked != dialog.preferences.getPushTokenState();
        dialog.updateButton.setEnabled(changed);
        dialog.updateButton.setAlpha(changed ? 1f : 0.5f);
    }
}
