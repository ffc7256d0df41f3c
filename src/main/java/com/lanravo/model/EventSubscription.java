package com.lanravo.model;

/**
 * The answer to a tournament notification subscription.
 */
public class EventSubscription {
}
