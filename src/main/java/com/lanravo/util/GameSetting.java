package com.lanravo.util;

/**
 * Names of the game settings cells (GET /v1/settings) read through LanravoPreferences.getSetting.
 */
public final class GameSetting {
    public static final String HEARTBEAT_STATUS = "HEARTBEAT_STATUS";
    public static final String HEARTBEAT_SECONDS = "HEARTBEAT_SECONDS";
    public static final String OTA_BASE_PACKAGE_URL = "OTA_BASE_PACKAGE_URL";
    public static final String CUSTOM_THEME_URL = "CUSTOM_THEME_URL";

    private GameSetting() {
    }
}
