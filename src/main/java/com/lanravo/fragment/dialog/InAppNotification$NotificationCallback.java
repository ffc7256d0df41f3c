package com.lanravo.fragment.dialog;

import com.lanravo.push.PushMessage;

/**
 * Interface to be implemented by the host Activity to respond to taps on the notification.
 */
public interface InAppNotification$NotificationCallback {
    /**
     * InAppNotification keeps the host activity as this callback only when it implements the
     * interface.
     */
    public void navigatePushMessage(PushMessage message);
}
