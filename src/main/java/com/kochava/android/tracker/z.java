/*
 * Runnable whose run calls c_2.L(); the byte argument is ignored.
 */
package com.kochava.android.tracker;

final class z implements Runnable {

    private z() {
    }

    z(final byte marker) {
        this();
    }

    @Override
    public final void run() {
        c_2.L();
    }
}
