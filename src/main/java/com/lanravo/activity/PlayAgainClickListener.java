package com.lanravo.activity;

import android.view.View;

import com.lanravo.util.MatchJoinController;

/**
 * Listener for when an user clicks on the play again button.
 */
final class PlayAgainClickListener implements View.OnClickListener
{
    private EventScoreboardActivity activity;

    PlayAgainClickListener(final EventScoreboardActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Prompts to play again in the activity's current tournament. The third argument is always
     * null here.
     */
    @Override
    public final void onClick(View view)
    {
        MatchJoinController.promptForPlayAgain(activity, activity.mTournament, null);
    }
}
