/*
 * Debug action that marks the push token state as true in preferences, starts push registration
 * with the application context, shows a short toast and refreshes the debug text.
 */
package com.lanravo.fragment;

import android.view.View;
import android.widget.Toast;

import com.lanravo.push.PushRegistrationService;
import com.lanravo.util.LanravoPreferences;

final class DebugMenuPushClickListener implements View.OnClickListener {

    private DebugMenuFragment fragment;

    DebugMenuPushClickListener(DebugMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LanravoPreferences.instance(fragment.getActivity()).savePushTokenState(true);
        PushRegistrationService.register(fragment.getActivity().getApplicationContext());

        Toast.makeText(fragment.getActivity(), "Registered Push", Toast.LENGTH_SHORT).show();

        // The refresh runs after the state is saved, so the debug text shows the new value.
        fragment.updateDebugText(fragment.getView());
    }
}
