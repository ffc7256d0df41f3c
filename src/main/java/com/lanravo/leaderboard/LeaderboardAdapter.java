/*
 * Turns a leaderboard's players into rows. The constructor wraps each player in a
 * SinglePlayerItem, and setItems can replace that list with any LeaderboardAdapterItem rows. Each
 * item reports its view type and builds its own holder. The holder binds it with the current
 * user's id, a prize format resource and the board's prizes.
 */
package com.lanravo.leaderboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one leaderboard, one player each.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardViewHolder> {

    private final LayoutInflater mInflater;
    private final Leaderboard mLeaderboard;
    private final String mCurrentPlayerId;
    private List<LeaderboardAdapterItem> mItems;

    public LeaderboardAdapter(Context context, Leaderboard leaderboard, List<? extends Leaderboard.Player> players) {
        mInflater = LayoutInflater.from(context);
        mLeaderboard = leaderboard;
        // A board without a current-user row gives a null id, which is passed to every bind.
        mCurrentPlayerId = leaderboard.getPlayer() == null ? null : leaderboard.getPlayer().getUserId();
        mItems = getItems(players);
    }

    /** One single-player item per player, in list order. */
    public static List<LeaderboardAdapterItem> getItems(List<? extends Leaderboard.Player> players) {
        List<LeaderboardAdapterItem> items = new ArrayList<>(players.size());
        for (Leaderboard.Player player : players) {
            items.add(new SinglePlayerItem().setPlayer(player));
        }
        return items;
    }

    /**
     * Nothing here notifies the RecyclerView, so callers must signal the change themselves.
     */
    public void setItems(List<LeaderboardAdapterItem> items) {
        mItems = items;
    }

    /** The position of the row of the player with the player's id, or -1. */
    public int getPositionOfPlayer(Leaderboard.Player player) {
        for (int i = 0; i < mItems.size(); i++) {
            for (Leaderboard.Player rowPlayer : mItems.get(i).getPlayers()) {
                // Rows match on the row id, not userId. A row whose id is null never matches, and
                // a row with several players matches if any one of them does.
                if (rowPlayer.getId() != null && rowPlayer.getId().equals(player.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first item with the requested type builds the holder, so all items of one type need
        // to build the same kind of holder.
        for (LeaderboardAdapterItem item : mItems) {
            if (item.getViewType() == viewType) {
                return item.getViewHolder(mInflater, parent, mLeaderboard);
            }
        }
        // Reached only when asked for a view type that no current item has.
        throw new IllegalArgumentException("No row of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
        holder.bind(mItems.get(position), mCurrentPlayerId, R.string.skz_leader_winnings_cash_fmt, mLeaderboard.getPrizes());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
