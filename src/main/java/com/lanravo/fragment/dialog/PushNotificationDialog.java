/*
 * Shows an overlay asking whether to turn on push notifications, built from an inflated layout
 * with a confirm and a cancel button. Each button gets a listener that is handed this fragment, so
 * what happens on a click is decided in those listener classes. The preferences object is fetched
 * twice: from the activity on attach, then again from the application context when the view is
 * built.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.LanravoPreferences;

/**
 * Displays the Push Notification dialog.
 */
public class PushNotificationDialog extends OverlayDialogFragment {

    /**
     * Package-private, so classes in this package, such as the listeners handed this fragment, can
     * reach it.
     */
    LanravoPreferences prefs;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        prefs = LanravoPreferences.instance(activity);
    }//onAttach

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // framework.
        View rootView = inflater.inflate(R.layout.fragment_push_notifications, container, false);

        // Get a reference to the LanravoPreferences
        prefs = LanravoPreferences.instance(getActivity().getApplicationContext());
        // Get a reference to the Button Views
        Button pushyes = byId(rootView, R.id.update);
        Button pushno = byId(rootView, R.id.cancel);
        // Add click listeners
        pushyes.setOnClickListener(new PushNotificationEnableClickListener(this));
        pushno.setOnClickListener(new PushNotificationDismissClickListener(this));

        return rootView;
    }//onCreateView

}
