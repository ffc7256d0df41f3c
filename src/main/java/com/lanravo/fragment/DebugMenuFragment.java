/*
 * Fills one text view with version, environment, user, push token, device and URL details read
 * from the app and user preference stores and from the platform. It also wires an OK button and a
 * register button to separate handlers. The text is built once per view creation.
 */
package com.lanravo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.model.User;
import com.lanravo.util.DeviceUtils;
import com.lanravo.util.Fingerprint;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

/**
 * <h1>
 * Debug Menu Screen
 * </h1>
 * <p>
 * A fragment for displaying developer related useful information.
 */

public class DebugMenuFragment extends BaseLanravoFragment {

  final void updateDebugText(View rootView) {
    // Each helper gets the application context; the fragment must be attached, since getActivity
    // is dereferenced first.
    LanravoUserPreferences prefs = LanravoUserPreferences.instance(getActivity().getApplicationContext());
    LanravoPreferences skzPrefs = LanravoPreferences.instance(getActivity().getApplicationContext());
    DeviceUtils deviceUtils = new DeviceUtils(getActivity().getApplicationContext());

    String otaBasePackageUrl = skzPrefs.getSetting(GameSetting.OTA_BASE_PACKAGE_URL);
    String customThemeUrl = skzPrefs.getSetting(GameSetting.CUSTOM_THEME_URL);
    TextView lblDebug = byId(rootView, R.id.debug_menu_text);
    User user = prefs.getUser();
    // With no stored user, both name and id show as empty strings.
    String username = user == null ? "" : user.getUsername();
    String userId = user == null ? "" : user.getId();
    // Arguments are positional: ten for the first string resource and five for the second, in the
    // order its placeholders expect. A missing push token shows as (NONE) and unset URLs as None,
    // so null never reaches the format.
    lblDebug.setText(new StringBuilder()
        .append(getString(R.string.skz_debug_menu_message_1,
            "3.0.4.12",
            skzPrefs.getOTAVersion(),
            skzPrefs.getApplicationVersion(),
            skzPrefs.getEnvironmentName(),
            skzPrefs.getGameId(),
            username,
            userId,
            skzPrefs.getPushToken() == null ? "(NONE)" : skzPrefs.getPushToken().token,
            Fingerprint.fingerprint(rootView.getContext()),
            Build.MANUFACTURER
        ))
        .append(getString(R.string.skz_debug_menu_message_2,
            Build.MODEL,
            Build.VERSION.RELEASE,
            deviceUtils.getDeviceId(),
            otaBasePackageUrl == null ? "None" : otaBasePackageUrl,
            customThemeUrl == null ? "None" : customThemeUrl
        ))
        .toString()
    );
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_debug_menu, container, false);
    updateDebugText(rootView);
    byIdWithClick(rootView, R.id.debug_menu_ok, new DebugMenuBackClickListener(this));
    byIdWithClick(rootView, R.id.debug_menu_register, new DebugMenuPushClickListener(this));
    return rootView;
  }
}
