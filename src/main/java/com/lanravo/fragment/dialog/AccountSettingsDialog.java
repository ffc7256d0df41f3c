/*
 * Inflates an account settings overlay with a push-notification checkbox, an update button and a
 * cancel button. The checkbox starts from the stored push-token state, and the update button
 * starts disabled at half opacity. The checkbox, update and cancel listeners are each built with
 * this fragment. onCreateView sets the package-visible fields preferences, pushTokenState and
 * updateButton.
 */
package com.lanravo.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.LanravoPreferences;

public class AccountSettingsDialog extends OverlayDialogFragment {

    boolean pushTokenState;
    LanravoPreferences preferences;
    Button updateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call is made for its dialog window styling, and the view it returns is
        // discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_account_settings, container, false);

        // preferences and push token value
        preferences = LanravoPreferences.instance(getActivity().getApplicationContext());
        // Read once here, and the checkbox is seeded from this stored value.
        pushTokenState = preferences.getPushTokenState();

        // Set up button, disabled at first
        updateButton = byId(view, R.id.update);
        updateButton.setEnabled(false);
        updateButton.setAlpha(0.5f);
        updateButton.setOnClickListener(new AccountSettingsPushToggleListener(this));

        // Create checkbox with values from preferences
        CheckBox checkbox = byId(view, R.id.checkbox);
        checkbox.setChecked(pushTokenState);

        // Use the system's Holo light checkbox drawable
        checkbox.setButtonDrawable(Resources.getSystem().getIdentifier("btn_check_holo_light", "drawable", "android"));
        checkbox.setOnCheckedChangeListener(new AccountSettingsCheckedListener(this));

        // cancel button
        byIdWithClick(view, R.id.cancel, new AccountSettingsDismissClickListener(this));

        return view;
    }
}
