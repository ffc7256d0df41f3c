package com.lanravo.model.events;

/**
 * Bus event: The stored user was refreshed from the server.
 */
public class UserUpdateEvent {
}
