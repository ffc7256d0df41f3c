/*
 * Runs once for each scroll event posted by ScoreboardScrollListener. It asks the server for
 * another page of 50 players when the list is scrolled up at its first row or down at its last
 * row. The activity's loadingDirection serves as a guard: a request is made only while it is
 * LOAD_NONE, and it is set before the call so the callback knows where to merge the page. Repeated
 * scroll events are ignored until the callback resets it.
 */
package com.lanravo.activity;

/**
 * Loads the page of players.
 */
final class PlayerPageLoader implements Runnable
{
    private ScoreboardScrollListener scrollListener;
    /**
     * Vertical scroll amount; negative is upward, positive is downward, and 0 starts no request.
     */
    private int                      scrollDelta;

    PlayerPageLoader(final ScoreboardScrollListener scrollListener, final int scrollDelta)
    {
        this.scrollListener = scrollListener;
        this.scrollDelta = scrollDelta;
    }

    @Override
    public final void run()
    {
        if (scrollListener.activity.loadingDirection == EventScoreboardActivity.LOAD_NONE)
        {
            // Only an upward scroll while row 0 is visible counts as reaching the top.
            if (scrollDelta < 0 && (scrollListener.activity.mLayoutMgr.findFirstVisibleItemPosition() == 0))
            {
                scrollListener.activity.loadingDirection = EventScoreboardActivity.LOAD_UP;
                // The id of the current first player goes in the slot after the first null, so the
                // page is taken relative to the top of the list; an empty list sends null there.
                scrollListener.activity.userAPI.getMatch("application/json",
                                                         scrollListener.activity.mUser.getId(),
                                                         scrollListener.activity.mMatch.getId(),
                                                         50,
                                                         null,
                                                         scrollListener.activity.mPlayers.size() > 0 ? scrollListener.activity.mPlayers.get(0).getId() : null,
                                                         null,
                                                         scrollListener.activity.getPlayersCallback());
            }
            else if (scrollDelta > 0 && (scrollListener.activity.mLayoutMgr.findLastVisibleItemPosition() == scrollListener.activity.mPlayers.size() - 1))
            {
                scrollListener.activity.loadingDirection = EventScoreboardActivity.LOAD_DOWN;
                // Here the id of the current last player goes in the earlier slot, so the page is
                // taken relative to the bottom of the list.
                scrollListener.activity.userAPI.getMatch("application/json",
                                                         scrollListener.activity.mUser.getId(),
                                                         scrollListener.activity.mMatch.getId(),
                                                         50,
                                                         scrollListener.activity.mPlayers.size() > 0 ? scrollListener.activity.mPlayers.get(scrollListener.activity.mPlayers.size() - 1).getId() : null,
                                                         null,
                                                         null,
                                                         scrollListener.activity.getPlayersCallback());
            }
        }
    }
}
