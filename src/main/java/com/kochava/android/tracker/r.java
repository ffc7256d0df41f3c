package com.kochava.android.tracker;

import java.util.TimerTask;

final class r extends TimerTask {

    @Override
    public final void run() {
        c_2.a();
    }
}
