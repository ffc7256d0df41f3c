/*
 * Merges a page of scoreboard players fetched from the server into the activity's player list. The
 * activity's loadingDirection chooses where the page goes. Prepended rows go into the existing
 * adapter, and appended rows get a new adapter swapped in. In both cases the view scrolls back to
 * the player who was first visible before the merge. The direction is then reset to LOAD_NONE,
 * which is what lets PlayerPageLoader start its next request.
 */
package com.lanravo.activity;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.event.EventScoreboardItemAdapter;
import com.lanravo.model.Match;
import com.lanravo.model.Player;

import retrofit.LanravoError;

/**
 * Retrieves more players.
 */
final class MorePlayersCallback extends LanravoCallback<Match>
{
    private EventScoreboardActivity activity;
    private FragmentActivity                      fragmentManager;

    /**
     * The first activity is passed to the base callback; the second is kept and handed to the
     * adapter built for downward loads.
     */
    MorePlayersCallback(final EventScoreboardActivity activity, final FragmentActivity simpleFragMgr, final FragmentActivity supportFragmentManager)
    {
        super(simpleFragMgr);
        this.activity = activity;
        fragmentManager = supportFragmentManager;
    }

    @Override
    public final void failure(LanravoError error)
    {
        // Without this reset, PlayerPageLoader's LOAD_NONE check would block every later page
        // request after a failed one.
        activity.loadingDirection = EventScoreboardActivity.LOAD_NONE;
    }

    @Override
    public final void success(Match match)
    {
        if (activity.loadingDirection == EventScoreboardActivity.LOAD_UP)
        {
            // Anchors on the first visible player before prepending, because inserting rows at
            // index 0 shifts every index, and indexOf then finds that player again wherever
            // sorting places it.
            Player bottom = activity.mPlayers.get(activity.mLayoutMgr.findFirstVisibleItemPosition());
            activity.mPlayers.addAll(0, match.getPlayers());
            activity.mPlayers = activity.sortAndRemoveExtraPlayers(activity.mUser.getId(), activity.mPlayers, activity.loadingDirection);
            ((EventScoreboardItemAdapter) activity.mRecyclerView.getAdapter()).setPlayers(activity.mPlayers);
            activity.mRecyclerView.getAdapter().notifyDataSetChanged();
            // Offset 0 puts the anchored player back at the top edge, so the prepended rows sit
            // above the view instead of pushing it.
            activity.mLayoutMgr.scrollToPositionWithOffset(activity.mPlayers.indexOf(bottom), 0);
        }
        else if (activity.loadingDirection == EventScoreboardActivity.LOAD_DOWN)
        {
            Player top = activity.mPlayers.get(activity.mLayoutMgr.findFirstVisibleItemPosition());
            activity.mPlayers.addAll(match.getPlayers());
            activity.mPlayers = activity.sortAndRemoveExtraPlayers(activity.mUser.getId(), activity.mPlayers, activity.loadingDirection);
            EventScoreboardItemAdapter adapter = new EventScoreboardItemAdapter(match, activity.mPlayers, activity.mPlayer, activity.mTournament.getCustomPrizes(), activity.mTournament.getPrizes(), activity.mUser, true, fragmentManager);
            adapter.setPlayers(activity.mPlayers);
            // Passing true makes the RecyclerView remove and recycle the views it already had
            // instead of reusing them with the new adapter.
            activity.mRecyclerView.swapAdapter(adapter, true);
            // The offset of -60 places the anchored player 60 pixels above the list's top edge.
            activity.mLayoutMgr.scrollToPositionWithOffset(activity.mPlayers.indexOf(top), -60);
        }
        // Runs for both directions; if the direction was already LOAD_NONE, the returned page is
        // dropped.
        activity.loadingDirection = EventScoreboardActivity.LOAD_NONE;
    }
}
