/*
 * Handles a page of leaderboard players fetched for the fragment and merges it into the fragment's
 * player list in the direction held in loadingDirection. A prepended page keeps the view anchored
 * on the row that was first before. An appended page rebuilds the adapter and scrolls near the
 * previous last row. Placeholder rows fill prize places no player holds, and the first and last
 * real player ids are saved as cursors for the next page request. Both outcomes reset
 * loadingDirection to 0, which lets the scroll listener send another request.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanravo.api.LanravoCallback;
import com.lanravo.leaderboard.LeaderboardAdapter;
import com.lanravo.leaderboard.PlaceholderPlayer;
import com.lanravo.model.Leaderboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.LanravoError;

final class LeaderboardPlayersCallback2 extends LanravoCallback<Leaderboard.Player[]> {
    private LeaderboardFragment fragment;
    private FragmentActivity activity;

    /**
     * context goes to the base callback; activity is used to build placeholders and the new
     * adapter.
     */
    LeaderboardPlayersCallback2(LeaderboardFragment fragment, FragmentActivity context, FragmentActivity activity) {
        super(context);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void failure(LanravoError error) {
        fragment.mLoading.setVisibility(View.GONE);
        // Resetting the direction lets the next scroll retry the load.
        fragment.loadingDirection = 0;
    }

    @Override
    public void success(Leaderboard.Player[] players) {
        Leaderboard.Player lastPlayer = null;

        fragment.mLoading.setVisibility(View.GONE);

        List<Leaderboard.Player> newPlayers = new ArrayList<Leaderboard.Player>(Arrays.asList(players));
        // Placeholders are added only for a page that starts at place 1, or for an empty result.
        // For example, 3 players and 5 prizes give 2 placeholders, for places 4 and 5.
        if (fragment.mLeaderboard.getNumPlayers() < fragment.mLeaderboard.getPrizes().size() && (newPlayers.size() == 0 || newPlayers.get(0).getPlace() == 1)) {
            int placeholderPlayerCount = fragment.mLeaderboard.getPrizes().size() - fragment.mLeaderboard.getNumPlayers();
            int placeholderPlayerStartPlace = fragment.mLeaderboard.getNumPlayers() + 1;

            for (int j = 0; j < placeholderPlayerCount; j++) {
                newPlayers.add(new PlaceholderPlayer(activity, placeholderPlayerStartPlace + j));
            }
        }

        // Old placeholders are removed before merging so they are neither duplicated nor left in
        // the middle of the list.
        fragment.mPlayers = fragment.removePlaceholders(fragment.mPlayers);

        // -1 means the page lies before the current first player and is inserted at the front.
        if (fragment.loadingDirection == -1) {
            if (fragment.mPlayers.size() > 0) {
                // Remembered so the list can scroll back to this row after rows are inserted above
                // it.
                lastPlayer = fragment.mPlayers.get(0);
            }

            fragment.mPlayers.addAll(0, newPlayers);

            fragment.mPlayers = fragment.sortAndRemoveExtraPlayers(fragment.mPlayers, fragment.loadingDirection);

            ((LeaderboardAdapter) fragment.getAdapter()).setItems(LeaderboardAdapter.getItems(fragment.mPlayers));
            fragment.getAdapter().notifyDataSetChanged();

            if (lastPlayer != null) {
                if (lastPlayer.getId() != null) {
                    fragment.mLayoutMgr.scrollToPositionWithOffset(((LeaderboardAdapter) fragment.getAdapter()).getPositionOfPlayer(lastPlayer), 20);
                }
            }
        } else {
            if (fragment.mPlayers.size() > 0) {
                lastPlayer = fragment.mPlayers.get(fragment.mPlayers.size() - 1);
            }

            fragment.mPlayers.addAll(newPlayers);

            fragment.mPlayers = fragment.sortAndRemoveExtraPlayers(fragment.mPlayers, fragment.loadingDirection);

            LeaderboardAdapter adapter = new LeaderboardAdapter(activity, fragment.mLeaderboard, fragment.mPlayers);
            fragment.swapAdapter(adapter);

            // Scrolls only if the page had players, placing the old last row near the bottom of
            // the layout.
            if (lastPlayer != null) {
                if (lastPlayer.getId() != null && newPlayers.size() > 0) {
                    fragment.mLayoutMgr.scrollToPositionWithOffset(((LeaderboardAdapter) fragment.getAdapter()).getPositionOfPlayer(lastPlayer), fragment.mLayoutMgr.getHeight() - 70);
                }
            }
        }

        // On the first page, the list centers on the leaderboard's own player; a position of 0 is
        // left unscrolled.
        if (fragment.mFirstLoad && fragment.mLeaderboard.getPlayer() != null) {
            int selectedPlayerPosition = ((LeaderboardAdapter) fragment.getAdapter()).getPositionOfPlayer(fragment.mLeaderboard.getPlayer());
            if (selectedPlayerPosition > 0) {
                fragment.mLayoutMgr.scrollToPositionWithOffset(selectedPlayerPosition, fragment.mLayoutMgr.getHeight() / 2);
            }
        }

        fragment.mFirstLoad = false;

        // Cursors come from real players only, so a placeholder never becomes a paging id.
        List tempPlayers = fragment.removePlaceholders(fragment.mPlayers);
        if (tempPlayers.size() > 0) {
            fragment.mFirstPlayerId = ((Leaderboard.Player) tempPlayers.get(0)).getId();
            fragment.mLastPlayerId = ((Leaderboard.Player) tempPlayers.get(tempPlayers.size() - 1)).getId();
        }

        fragment.loadingDirection = 0;
    }
}
