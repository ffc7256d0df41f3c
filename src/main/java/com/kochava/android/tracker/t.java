/*
 * Timer task that calls c_2.a() only while c_2.U is set, then always calls c_2.access$7200(false).
 */
package com.kochava.android.tracker;

import java.util.TimerTask;

final class t extends TimerTask {

    t(final c_2 unused) {
    }

    @Override
    public final void run() {
        if (c_2.U) {
            c_2.a();
        }

        c_2.access$7200(false);
    }
}
