/*
 * Stand-in for the Kochava tracker (com.kochava.android.tracker.c_2, a vendor SDK no registry serves).
 * It records what the app tracks and sends nothing. The statics are the ones the SDK's own timer and
 * worker classes beside it call: a() flushes the queue (nothing is sent, so the records stay), U marks
 * a pending flush, L() ends a session.
 */
package com.kochava.android.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    static boolean U;
    /** Everything tracked, oldest first: {"start", params}, {"event", name, value} or {"identity", map}. */
    public static final List<Object[]> RECORDED = new ArrayList<>();

    public c_2(Context context, HashMap<String, Object> startParams) {
        record("start", new HashMap<>(startParams));
    }

    public void a(String eventName, String eventValue) {
        record("event", eventName, eventValue);
    }

    public void a(Map<String, String> identityLink) {
        record("identity", new HashMap<>(identityLink));
    }

    private static void record(Object... entry) {
        synchronized (RECORDED) {
            RECORDED.add(entry);
            U = true;
        }
    }

    static void a() {
    }

    static void access$7200(boolean pending) {
        U = pending;
    }

    static void L() {
    }
}
