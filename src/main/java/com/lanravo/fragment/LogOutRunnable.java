/*
 * Clears the local database and user preferences, then sets both tutorial flags to seen. In
 * production it initializes tracking and sends an empty identity. It finally exits through
 * GameUtils.
 */
package com.lanravo.fragment;

import com.lanravo.db.LanravoDBHelper;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

/**
 * Logs the user out by wiping local data and leaving Lanravo; it uses the fragment's activity, so
 * the fragment must still be attached.
 */
final class LogOutRunnable implements Runnable {
    private MyAccountFragment fragment;


    LogOutRunnable(MyAccountFragment fragment) {
        this.fragment = fragment;
    }


    public final void run() {
        LanravoDBHelper.getInstance(this.fragment.getActivity()).clearDB();
        LanravoUserPreferences prefGlobal = LanravoUserPreferences.instance(this.fragment
                .getActivity());
        // clearPrefs runs first, so the two tutorial flags set next survive the wipe.
        prefGlobal.clearPrefs();
        prefGlobal.setSeenMainTutorial(true);
        prefGlobal.setSeenCashTutorial(true);
        if (LanravoPreferences.instance(this.fragment.getActivity())
                .isProductionEnvironment()) {
            TrackManager.initTracker(this.fragment.getActivity()
                    .getApplicationContext());
            // Sends an empty string where SaveAvatarClickListener sends the user's id.
            TrackManager.sendIdentityLinkEvent("");
        }
        // Exit comes last because every earlier step still needs the fragment's activity.
        GameUtils.exitLanravo(this.fragment.getActivity());
    }
}
