package com.lanravo.model.events;

/**
 * Bus event: The user's balances changed; the footer shows them again.
 */
public class FooterUpdateEvent {
}
