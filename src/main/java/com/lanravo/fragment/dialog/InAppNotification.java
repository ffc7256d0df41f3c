package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.push.PushMessage;
import com.lanravo.util.Timber;

/**
 * In-app notification. Pops up at the top of the screen displaying a title, text and icon.
 */
public class InAppNotification extends OverlayDialogFragment {

    private static final String ARG_PUSH_MSG = "push_message";
    /**
     * Stays null unless the host activity implements InAppNotification.NotificationCallback.
     */
    InAppNotification.NotificationCallback mCallback;
    PushMessage mMessage;

    /**
     * Creates a notification in the specified container with the PushMessage's information. The
     * notification will be animated coming down from the top of the view.
     *
     * @param fragmentManager used to display notification
     * @param containerId     id of the view container for the {@link InAppNotification}
     * @param message         the message the fragment will be constructed with
     */
    public static void show(final FragmentManager fragmentManager, final int containerId, final PushMessage message) {
        // Does nothing when either the manager or the message is null.
        if (fragmentManager != null && message != null) {
            final InAppNotification fragment = new InAppNotification();
            fragment.setArguments(new Bundle());
            // The message travels in the arguments, so onCreate reads it back from there.
            fragment.getArguments().putParcelable(ARG_PUSH_MSG, message);

            // Custom animations apply only to operations added after them, so they are set before
            // the fragment goes into containerId.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top)
                    .add(containerId, fragment)
                    .commit();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof InAppNotification.NotificationCallback) {
            this.mCallback = (InAppNotification.NotificationCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying ARG_PUSH_MSG, as set by show.
        mMessage = getArguments().getParcelable(ARG_PUSH_MSG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skips super.onCreateView, so OverlayDialogFragment's dialog window setup is not applied.
        final View view = inflater.inflate(R.layout.fragment_in_app_notification, container, false);

        final TextView title = byId(view, R.id.skz_notification_title);
        title.setText(mMessage.title);

        final TextView message = byId(view, R.id.skz_notification_message);
        if (mMessage.message != null) {
            message.setText(mMessage.message);
        } else {
            message.setVisibility(View.GONE);
        }

        final ImageView icon = byId(view, R.id.skz_notification_icon);
        // A positive icon must be a valid drawable resource id, or getResourceEntryName throws. A
        // value of 0 or less hides the icon.
        if (mMessage.icon > 0) {
            Timber.d("Icon: %s", getResources().getResourceEntryName(mMessage.icon));
            icon.setImageDrawable(getResources().getDrawable(mMessage.icon));
        } else {
            icon.setVisibility(View.GONE);
        }

        byIdWithClick(view, R.id.skz_notification_root, new InAppNotificationClickListener(this));

        return view;
    }

/**
 * Interface to be implemented by the host Activity to respond to taps on the notification.
 */
public interface NotificationCallback {
    /**
     * InAppNotification keeps the host activity as this callback only when it implements the
     * interface.
     */
    public void navigatePushMessage(PushMessage message);
}
}
