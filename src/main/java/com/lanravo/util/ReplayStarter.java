package com.lanravo.util;

import android.app.Activity;

/**
 * Starts a replay: runs the start task on the replay handler thread, off the caller's thread.
 */
final class ReplayStarter {

    ReplayStarter(Activity activity, ReplayStartTask task) {
        ReplayUtil.mHandler.post(task);
    }
}
