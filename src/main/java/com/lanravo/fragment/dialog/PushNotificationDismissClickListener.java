/*
 * Closes the push notification dialog without registering or saving any preference.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

final class PushNotificationDismissClickListener implements View.OnClickListener {
    private PushNotificationDialog dialog;

    PushNotificationDismissClickListener(PushNotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismiss dialog
        dialog.dismiss();
    }
}
