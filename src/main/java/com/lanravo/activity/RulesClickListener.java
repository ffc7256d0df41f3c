/*
 * Opens the live event rules dialog for the scoreboard's current tournament when the rules view is
 * tapped.
 */
package com.lanravo.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Listener for when an user clicks on the rules of the live event.
 */
final class RulesClickListener implements View.OnClickListener
{
    private EventScoreboardActivity activity;

    RulesClickListener(final EventScoreboardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final FragmentManager fm = activity.getSupportFragmentManager();
        final com.lanravo.fragment.dialog.LiveEventRuleDialog lr = com.lanravo.fragment.dialog.LiveEventRuleDialog.newInstance();
        // The tournament is set before the dialog is shown, so the dialog has its data when it
        // first draws.
        lr.setTournament(activity.mTournament);
        // The tag "rules" lets the fragment manager find this dialog again.
        lr.show(fm, "rules");
    }
}
