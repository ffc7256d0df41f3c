package com.lanravo.model;

/**
 * One game setting (GET /v1/settings), such as HEARTBEAT_STATUS.
 */
public class SettingCell {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
