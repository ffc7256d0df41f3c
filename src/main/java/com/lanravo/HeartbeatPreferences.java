/*
 * Reads the heartbeat settings once: whether score heartbeats are sent, and their spacing in
 * seconds.
 */
package com.lanravo;

import android.app.Activity;

import com.lanravo.context.LanravoContext;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LanravoPreferences;

final class HeartbeatPreferences {

    boolean enabled;
    Integer intervalSeconds;
    long lastReportTime;
    private String status;

    HeartbeatPreferences(Activity activity) {
        LanravoPreferences prefs = LanravoPreferences.instance(activity);

        this.status = prefs.getSetting(GameSetting.HEARTBEAT_STATUS);
        // A status of "CASH" enables heartbeats only in cash tournaments, and any other status
        // enables them.
        this.enabled = !"CASH".equals(this.status) || LanravoContext.getCurrentTournament().isCash();
        // "OFF" disables heartbeats in every tournament.
        this.enabled = this.enabled && !"OFF".equals(this.status);
        // A non-numeric setting makes parseInt throw NumberFormatException.
        this.intervalSeconds = Integer.parseInt(prefs.getSetting(GameSetting.HEARTBEAT_SECONDS));
        // Zero means the first update always reports.
        this.lastReportTime = 0;
    }
}
