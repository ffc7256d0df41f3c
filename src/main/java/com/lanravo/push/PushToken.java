package com.lanravo.push;

/**
 * A device's push token as registered with the server; the server gives it an id.
 */
public class PushToken {
    public String id;
    public String token;

    public PushToken(String token) {
        this.token = token;
    }
}
