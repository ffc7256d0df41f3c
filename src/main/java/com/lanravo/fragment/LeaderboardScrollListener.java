/*
 * Requests more leaderboard rows when the list is scrolled near either end. The fragment's
 * loadingDirection acts as the guard, so only one page is requested at a time.
 */
package com.lanravo.fragment;

import android.support.v7.widget.RecyclerView;

import com.lanravo.leaderboard.PlaceholderPlayer;

final class LeaderboardScrollListener extends RecyclerView.OnScrollListener {
    private LeaderboardFragment fragment;
    private int itemCount = 0;
    private int itemsFromEdge = 0;

    LeaderboardScrollListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A nonzero direction means a page is still loading; its callback sets it back to 0.
        if (fragment.loadingDirection != 0) {
            return;
        }

        // Scrolling up to within 10 rows of the top fetches the page before mFirstPlayerId.
        if (dy < 0) {
            itemsFromEdge = fragment.mLayoutMgr.findFirstCompletelyVisibleItemPosition();
            if (itemsFromEdge < 10) {
                fragment.loadingDirection = -1;
                fragment.mLanravoApi.getLeaderboard(fragment.mLeaderboard.getId(), LeaderboardFragment.PAGE_SIZE, null, fragment.mFirstPlayerId, null, fragment.getPlayersCallback());
            }
        } else {
            // Any other scroll checks the rows left below the last visible one. For example, 50
            // items with the last visible at 42 leaves 8, which is under 10, so the page after
            // mLastPlayerId is requested.
            itemCount = fragment.mLayoutMgr.getItemCount();
            itemsFromEdge = itemCount - fragment.mLayoutMgr.findLastVisibleItemPosition();
            if (itemsFromEdge < 10) {
                // No request is made when the list is empty or ends in a placeholder.
                if (fragment.mPlayers.size() > 0 && !(fragment.mPlayers.get(fragment.mPlayers.size() - 1) instanceof PlaceholderPlayer)) {
                    fragment.loadingDirection = 1;
                    fragment.mLanravoApi.getLeaderboard(fragment.mLeaderboard.getId(), LeaderboardFragment.PAGE_SIZE, fragment.mLastPlayerId, null, null, fragment.getPlayersCallback());
                }
            }
        }
    }
}
