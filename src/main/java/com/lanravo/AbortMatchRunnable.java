/*
 * Runnable that stops the replay, opens PLOWActivity in cancel-match mode with the current match
 * and the start flag, then clears the match state.
 */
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
        intent.putExtra(PLOWActivity.PLOW_TYPE, PLOWActivity.CANCEL_MATCH);
        intent.putExtra(PLOWActivity.PLOW_MATCH, LanravoContext.getCurrentMatch());
        intent.putExtra(PLOWActivity.PLOW_START_MATCH, Lanravo.calledStartMatch);
        activity.startActivityForResult(intent, Lanravo.START_LANRAVO_CODE);

        // This must come after startActivityForResult, because the intent reads the current match
        // and calledStartMatch before finalizeMatch clears them.
        Lanravo.finalizeMatch();
    }
}
