package com.lanravo.model;

/**
 * The answer to a heartbeat score.
 */
public class Heartbeat {
}
