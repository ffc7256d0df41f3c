/*
 * Submits the score and match stored in the PLOW activity's intent after the user confirms the
 * dialog. The match manager is created lazily on the activity, and the listener registers itself
 * on the singleton bus first. The submit is skipped once the activity is finishing. The negative
 * button does nothing.
 */
package com.lanravo.activity;

import android.support.v4.app.DialogFragment;

import com.lanravo.api.MatchManager;
import com.lanravo.api.SingletonBus;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Match;
import com.lanravo.util.Timber;

import java.math.BigDecimal;

/**
 * Dialog listener that submits the match score passed to the PLOW activity.
 */
final class SubmitScoreDialogListener implements GeneralAlertDialog.NoticeDialogListener
{
    private PLOWActivity activity;

    SubmitScoreDialogListener(final PLOWActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDialogPositiveClick(DialogFragment dialog)
    {
        String score = activity.getIntent().getStringExtra(PLOWActivity.SCORE);
        // A missing score extra becomes -1; a score string that is not numeric makes the
        // BigDecimal constructor throw.
        BigDecimal scoreInt = new BigDecimal(score != null ? score : "-1");
        Match m = (Match) activity.getIntent().getParcelableExtra(PLOWActivity.PLOW_MATCH);
        try
        {
            // The manager is kept on the activity, so later confirmations reuse it instead of
            // creating a new one.
            if (activity.mManager == null)
            {
                activity.mManager = new MatchManager(activity.getSelf());
            }
            // Registers on the bus and unpauses it; any exception from creating the manager or
            // registering is only logged, and submission still goes ahead.
            SingletonBus.INSTANCE.register(this);
            SingletonBus.INSTANCE.setPaused(false);
        }
        catch (Exception e)
        {
            Timber.d("match manager already registered the PLOWActivity");
        }

        // A finishing activity gets no submit, so only the log line records that the score was not
        // sent.
        if (!activity.isFinishing())
        {
            activity.mManager.submit(activity.mUser, m, scoreInt);
        }
        else
        {
            Timber.d("Can't submit match score!!!");
        }
    }

    @Override
    public final void onDialogNegativeClick(DialogFragment dialog)
    {
        // empty
    }
}
