/*
 * Rate app button handler that turns the rate reminder preference off and then starts the home
 * activity.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

final class RateAppReminderClickListener implements DialogInterface.OnClickListener {
    private RateAppDialog dialog;

    RateAppReminderClickListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The this qualifier is needed because the parameter shadows the field.
        this.dialog.mPrefs.setRateAppReminder(false);
        this.dialog.startHomeActivity();
    }
}
