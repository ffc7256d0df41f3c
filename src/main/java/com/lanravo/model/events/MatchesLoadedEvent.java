package com.lanravo.model.events;

/**
 * Bus event: The user's matches were loaded from the server and stored.
 */
public class MatchesLoadedEvent {
}
