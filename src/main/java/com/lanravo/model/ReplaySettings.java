/*
 * Holds the replay streaming endpoint, its credentials and the encoding rates as read-only values;
 * port is kept as text, and toString prints every field except login and password.
 */
package com.lanravo.model;

/**
 * Where and how match replays are streamed (GET /v1/settings/replay).
 */
public class ReplaySettings {
    private String host;
    private String port;
    private String login;
    private String password;
    private String applicationName;
    /** "udp" for UDP, anything else TCP. */
    private String networkProtocol;
    /**
     * Frame rate and bit rate are passed through as given; no units or ranges are checked here.
     */
    private int frameRate;
    private int bitRate;

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getNetworkProtocol() {
        return networkProtocol;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String toString() {
        return "ReplaySettings{host=" + host + ", port=" + port + ", applicationName=" + applicationName
                + ", networkProtocol=" + networkProtocol + ", frameRate=" + frameRate + ", bitRate=" + bitRate + "}";
    }
}
