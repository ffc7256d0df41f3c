package com.lanravo.api;

import com.squareup.otto.ThreadEnforcer;

import java.util.Iterator;
import java.util.Vector;

/**
 * Used as a singleton event manager to post & subscribe to events
 */
public enum SingletonBus {
    /**
     * The single enum constant gives one process-wide bus.
     */
    INSTANCE;

    private static String TAG = SingletonBus.class.getSimpleName();

    /**
     * A synchronized list that keeps events posted while paused, in posting order.
     */
    private final Vector<Object> eventQueueBuffer = new Vector<Object>();
    /**
     * volatile so post on any thread sees the latest setPaused value.
     */
    private volatile boolean paused;
    private com.squareup.otto.Bus bus = new com.squareup.otto.Bus(ThreadEnforcer.ANY);

    /**
     * Returns true or false to whether or not the bus was paused or not.
     *
     * @return True if the bus is currently paused.
     */
    public final boolean isPaused() {
        return paused;
    }

    /**
     * Post an event to the queue so that 0 or more subscribers can receive that event.
     *
     * @param <T> The event object
     * @param object The event object
     */
    public final <T> void post(T object) {
        // While paused, events are buffered instead of delivered.
        if (paused) {
            eventQueueBuffer.add(object);
            return;
        }
        INSTANCE.bus.post(object);
    }

    /**
     * Register a subscriber
     *
     * @param <T> The entity that is subscribing
     * @param object The entity that is subscribing
     */
    public final <T> void register(T object) {
        bus.register(object);
    }

    /**
     * Set the bus to paused or not.
     *
     * @param paused True to pause the bus.
     */
    public final void setPaused(boolean paused) {
        // The flag is cleared before draining so the replayed posts are delivered rather than
        // buffered again.
        this.paused = paused;
        if (!paused) {
            Iterator<Object> it = eventQueueBuffer.iterator();
            while (it.hasNext()) {
                post(it.next());
                // Each event is removed after it is delivered, so the buffer ends empty.
                it.remove();
            }
        }
    }

    /**
     * Unregister a subscriber.
     *
     * @param <T>   The entity that is subscribing
     * @param object The entity that is subscribing
     */
    public final <T> void unregister(T object) {
        bus.unregister(object);
    }
}
