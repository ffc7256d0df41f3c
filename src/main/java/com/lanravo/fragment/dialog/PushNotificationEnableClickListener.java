/*
 * Enable button for the push notification prompt. It starts push registration with the application
 * context, records in preferences that the token state is saved, and closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.content.Context;
import android.view.View;

import com.lanravo.push.PushRegistrationService;

final class PushNotificationEnableClickListener implements View.OnClickListener {
    private PushNotificationDialog dialog;

    PushNotificationEnableClickListener(PushNotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Register
        Context context = dialog.getActivity().getApplicationContext();
        PushRegistrationService.register(context);

        // Save so we don't ask again
        dialog.prefs.savePushTokenState(true);

        // Dismiss the dialog
        dialog.dismiss();
    }
}
