package com.lanravo.api;

/**
 * States a player reports for itself in a match.
 */
public class Status {

    public enum State {
        STARTED
    }
}
