/*
 * Creates a v for the given action and calls its start; flags a and b begin false.
 */
package com.kochava.android.tracker;

public final class u {

    protected static boolean a = false;
    protected static boolean b = false;

    protected static void a(final String action) {
        final v worker = new v(action);
        worker.start();
    }
}
