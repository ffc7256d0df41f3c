/*
 * Runnable that stops the replay, opens PLOWActivity in submit-score mode with the score, the
 * current match and the start flag, then clears the match state.
 */
package com.lanravo;

import android.app.Activity;
import android.content.Intent;

import com.lanravo.activity.PLOWActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.model.Match;
import com.lanravo.util.ReplayUtil;

import java.math.BigDecimal;

final class ReportScoreRunnable implements Runnable {
    private Activity activity;
    private BigDecimal score;

    ReportScoreRunnable(Activity activity, BigDecimal score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public final void run() {
        ReplayUtil.stopReplay();

        Intent intent = new Intent(activity, PLOWActivity.class);
        // The class loader from Match lets the receiving side unpack the match extra.
        intent.setExtrasClassLoader(Match.class.getClassLoader());
        intent.putExtra(PLOWActivity.PLOW_TYPE, PLOWActivity.SUBMIT_SCORE);
        // The score is passed as a string, so BigDecimal's toString form is what arrives, for
        // example "1E+3" for a scale of -3.
        intent.putExtra(PLOWActivity.SCORE, score.toString());
        intent.putExtra(PLOWActivity.PLOW_MATCH, LanravoContext.getCurrentMatch());
        intent.putExtra(PLOWActivity.PLOW_START_MATCH, Lanravo.calledStartMatch);
        activity.startActivityForResult(intent, Lanravo.START_LANRAVO_CODE);

        // This must run after the intent is built, since finalizeMatch clears the current match
        // and the start flag.
        Lanravo.finalizeMatch();
    }
}
