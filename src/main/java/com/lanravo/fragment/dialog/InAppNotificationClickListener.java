/*
 * Tap handler for the in-app notification. It forwards the message for navigation when both a
 * callback and navigation data exist.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.R;

final class InAppNotificationClickListener implements View.OnClickListener {
	private InAppNotification notification;

	InAppNotificationClickListener(InAppNotification notification) {
		this.notification = notification;
	}

    @Override
    public final void onClick(View v) {
        // If the message has navigation data, handle navigation
        if (notification.mCallback != null && notification.mMessage.navigation != null) {
            notification.mCallback.navigatePushMessage(notification.mMessage);
        }

        // The fragment is removed on every tap, even when no navigation happened.
        // setCustomAnimations must come before remove, or the slide-out-to-top animation would not
        // apply.
        notification.getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top).remove(notification).commit();
    }
}
