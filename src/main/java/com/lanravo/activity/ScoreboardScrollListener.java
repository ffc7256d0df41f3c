/*
 * Turns each scroll event of the scoreboard list into a page load check that runs later on the
 * activity's handler.
 */
package com.lanravo.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Listener for when an user scrolls on the scoreboard.
 */
final class ScoreboardScrollListener extends RecyclerView.OnScrollListener
{
    final EventScoreboardActivity activity;

    ScoreboardScrollListener(final EventScoreboardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(final RecyclerView rv, final int dx, final int dy)
    {
        // Posting defers the check until after the current scroll callback; only dy is passed, so
        // horizontal scrolling does not matter.
        activity.mHandler.post(new PlayerPageLoader(this, dy));
    }
}
