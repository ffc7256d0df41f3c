/*
 * Fills a ViewGroup with rows for one leaderboard's players once the player request succeeds,
 * reading the LeaderboardFragment's user, inflater and item count. On success it picks the players
 * to show: a window of three around the current user when the user is in the reply, otherwise the
 * leaderboard's top players, padded with numbered placeholders, while an empty reply becomes
 * placeholders only. The chosen players become adapter items, and each item's view holder is bound
 * with the user's id and the prizes, then appended to the group. Failure only resets the
 * fragment's loading direction.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.leaderboard.LeaderboardAdapter;
import com.lanravo.leaderboard.LeaderboardAdapterItem;
import com.lanravo.leaderboard.LeaderboardViewHolder;
import com.lanravo.leaderboard.PlaceholderPlayer;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.LanravoError;

/**
 * Callback for retrieving the top players of N leaderboard
 *
 */
final class LeaderboardPlayersCallback extends LanravoCallback<Leaderboard.Player[]> {
    private LeaderboardFragment fragment;
    private FragmentActivity activity;
    private Leaderboard leaderboard;
    private ViewGroup group;

    /**
     * callbackActivity goes to the base callback, activity is kept for building placeholder
     * players, and parent is the group that receives the rows and whose own parent holds the
     * prizes title.
     */
    LeaderboardPlayersCallback(final LeaderboardFragment leaderboardFragment,
                               final FragmentActivity callbackActivity,
                               final FragmentActivity activity,
                               final Leaderboard leaderboard,
                               final ViewGroup parent) {
        super(callbackActivity);
        this.fragment = leaderboardFragment;
        this.activity = activity;
        this.leaderboard = leaderboard;
        this.group = parent;
    }

    @Override
    public final void failure(final LanravoError error) {
        // A failed request adds no rows; it only sets the fragment's loadingDirection back to 0.
        fragment.loadingDirection = 0;
    }

    @Override
    public final void success(final Leaderboard.Player[] players) {
        // Three is both the size of the window around the current user and the count that
        // placeholders pad up to.
        final int defPlayersCount = 3;
        boolean visible = false;
        final int playerCount = players.length;
        List<Leaderboard.Player> playerList = new ArrayList<Leaderboard.Player>();

        List<Leaderboard.Player> incomingList = new ArrayList<Leaderboard.Player>(Math.max(playerCount, 0));

        incomingList.addAll(Arrays.asList(players));

        if (playerCount != 0) {
            // Find the current user and show them together with their neighbours
            for (int playerIndex = 0; playerIndex < incomingList.size(); playerIndex++) {
                // Names are compared ignoring case against the signed-in user's username, and each
                // name that matches adds its own window to playerList.
                if (incomingList.get(playerIndex).getName()
                                .equalsIgnoreCase(fragment.mUser.getUsername())) {
                    visible = true;

                    // With fewer than three players the whole reply is kept and placeholders fill
                    // the rest, numbered by position: two players give one placeholder numbered 3,
                    // and one player gives placeholders numbered 2 and 3.
                    if (incomingList.size() < defPlayersCount) {
                        for (final Leaderboard.Player user : incomingList) {
                            playerList.add(user);
                        }
                        for (int i = defPlayersCount - incomingList.size(); i > 0; i--) {
                            playerList.add(new PlaceholderPlayer(activity, defPlayersCount - i + 1));
                        }
                    } else if (playerIndex == 0) {
                        // crop our player index to the first 3
                        Timber.d("FIRST PLACE!");

                        // User in first place: the user and the next two, which exist because this
                        // branch is reached only with at least three players.
                        playerList.add(incomingList.get(playerIndex));
                        playerList.add(incomingList.get(playerIndex + 1));
                        playerList.add(incomingList.get(playerIndex + 2));
                    } else if (playerIndex == incomingList.size() - 1) {
                        // crop our player index to last 3
                        Timber.d("LAST PLACE!");

                        // User in last place: the two above plus the user; with five players,
                        // index 4 gives indices 2, 3 and 4.
                        playerList.add(incomingList.get(playerIndex - 2));
                        playerList.add(incomingList.get(playerIndex - 1));
                        playerList.add(incomingList.get(playerIndex));
                    } else {
                        // Otherwise the user sits in the middle with one neighbour on each side;
                        // index 2 gives indices 1, 2 and 3.
                        Timber.d("ANOTHER PLACE!");
                        // crop our index to center with current user being second
                        playerList.add(incomingList.get(playerIndex - 1));
                        playerList.add(incomingList.get(playerIndex));
                        playerList.add(incomingList.get(playerIndex + 1));
                    }
                }
            }
        } else {
            // An empty reply is filled with itemsInView placeholders numbered from 1.
            for (int i = 1; i <= fragment.itemsInView; ++i) {
                incomingList.add(new PlaceholderPlayer(activity, i));
            }
        }
        if (playerCount != 0) {
            // When the user was not found, the leaderboard's own top players are used instead of
            // the reply.
            if (!visible) {
                // user not found in list
                if (leaderboard.getTopPlayers()
                               .size() == fragment.itemsInView) {
                    // Great news, no filler to add
                    playerList = leaderboard.getTopPlayers();
                } else {
                    // if we don't have enough players, fill up with placeholders
                    for (int i = 0; i < leaderboard.getTopPlayers().size(); i++) {
                        playerList.add(leaderboard.getTopPlayers().get(i));
                    }
                    // Placeholders pad the top players up to three and are numbered after them:
                    // two top players give one placeholder numbered 3.
                    for (int i = defPlayersCount - leaderboard.getTopPlayers().size(); i > 0; --i) {
                        playerList.add(new PlaceholderPlayer(activity, defPlayersCount - i + 1));
                    }
                }
            }
        } else {
            // For an empty reply the placeholder list built above is shown as it is.
            playerList = incomingList;
        }

        final List<LeaderboardAdapterItem> items = LeaderboardAdapter.getItems(playerList);
        final List<Leaderboard.Prize> prizeList = leaderboard.getPrizes();

        // With no prizes, the prizes title, looked up in the group's parent view, is hidden.
        if (prizeList.size() == 0) {
            ((TextView) fragment.byId((View) group.getParent(), R.id.prizes_title))
                    .setVisibility(View.GONE);
        }

        for (int i = 0; i < items.size(); i++) {
            final LeaderboardAdapterItem item = items.get(i);
            final LeaderboardViewHolder viewHolder =
                    item.getViewHolder(fragment.mInflater, group, leaderboard);
            // Each holder is prepared for the home layout before binding, then its root view is
            // added to the group in item order.
            viewHolder.prepForHome();
            viewHolder.bind(item, fragment.mUser.getId(),
                            R.string.skz_leader_winnings_cash_fmt, prizeList);
            group.addView(viewHolder.itemView);
        }
    }

}
