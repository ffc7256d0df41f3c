package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.PLOWActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.util.ReplayUtil;

/**
 * Created by Lanravo.abortMatch, which runs it on the UI thread.
 */
final class AbortMatchRunnable implements Runnable {
    private Activity activity;

    AbortMatchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ReplayUtil.stopReplay();

        Intent intent = new Intent(activity, PLOWActivity.class);
        intent.putExtra("plow_type", PLOWActivity.CANCEL_MATCH);
        intent.putExtra("plow_match", LanravoContext.getCurrentMatch());
        intent.putExtra("plow_start_match", Lanravo.calledStartMatch);
        activity.startActivityForResult(intent, Lanravo.START_LANRAVO_CODE);

        // Finalizing must come last, because finalizeMatch clears the current match and
        // calledStartMatch, which the extras read.
        Lanravo.finalizeMatch();
    }
}
