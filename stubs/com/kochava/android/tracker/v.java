/*
 * Stand-in for the Kochava tracker's worker thread (com.kochava.android.tracker.v, a vendor SDK no
 * registry serves). It would send an action to the tracking server; this one sends nothing.
 */
package com.kochava.android.tracker;

final class v extends Thread {
    v(String action) {
        super("kochava-" + action);
    }
}
