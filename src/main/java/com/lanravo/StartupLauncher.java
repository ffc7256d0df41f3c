/*
 * Runs on the UI thread when Lanravo.launch is called. It collects configuration errors and runs
 * the environment and app code version checks only when there are none. It then records the
 * last-known server URL, game id and version code, and starts the Home or Welcome screen for a
 * result, passing any errors and the emulator flag as extras.
 */
package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.util.AppUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;

/**
 * Checks the environment and opens the first screen of the SDK.
 */
final class StartupLauncher implements Runnable {
    private Activity activity;

    StartupLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<String> errorList = AppUtils.checkVariables(activity);
        // Emulator detection never blocks the launch; it only adds an extra to the intent, even
        // when Home is chosen.
        boolean showEmulatorError = AppUtils.isEmulator();

        // A single missing variable skips both the environment check and the version check.
        if (errorList.size() == 0) {
            AppUtils.checkEnvironment(activity);
            AppUtils.checkAppCodeVersion(activity);
        }

        // Startup errors, a first launch or a missing grant lead to the welcome screen instead of home
        Class startActivity = HomeActivity.class;
        LanravoPreferences lanravoPreferences = LanravoPreferences.instance(activity);
        LanravoUserPreferences lanravoUserPreferences = LanravoUserPreferences.instance(activity);

        if (errorList.size() > 0 || lanravoUserPreferences.isFirstLaunch() || lanravoPreferences.getGrant() == null) {
            startActivity = WelcomeActivity.class;
        }
        // The last-known values are saved on every launch, whichever screen is chosen.
        lanravoPreferences.setLastKnownServerUrl(lanravoPreferences.getServerUrl());
        lanravoPreferences.setLastKnownGameId(lanravoPreferences.getGameId());
        lanravoPreferences.setLastKnownVersionCode("3.0.4.12");

        Intent intent = new Intent(activity, startActivity);

        // Whenever this extra is added the target is already WelcomeActivity, because any error
        // forces that screen.
        if (errorList.size() > 0) {
            intent.putStringArrayListExtra(WelcomeActivity.STARTUP_ERRORS, errorList);
        }

        if (showEmulatorError) {
            intent.putExtra(WelcomeActivity.EMULATOR_ERROR, "Emulated");
        }

        // The result comes back under START_LANRAVO_CODE.
        activity.startActivityForResult(intent, Lanravo.START_LANRAVO_CODE);

    }
}
