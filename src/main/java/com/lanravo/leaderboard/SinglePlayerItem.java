/*
 * Adapter item wrapping exactly one player, held as a one-element array for getPlayers.
 * getViewHolder builds a LeaderboardViewHolder that passes init, bind and the prep calls to a
 * LeaderboardPlayerHolder. Parceling writes only that single player.
 */
package com.lanravo.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

import java.util.List;

/**
 * Implementation of {@link LeaderboardAdapterItem} that holds a single player.
 */
public class SinglePlayerItem implements LeaderboardAdapterItem {

    Leaderboard.Player[] players;

    @Override
    public int getViewType() {
        // Fixed view type 1 for single-player rows.
        return 1;
    }

    @Override
    public LeaderboardViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, Leaderboard parentBoard) {
        final View item = inflater.inflate(R.layout.leaderboard_item_single, parent, false);
        return getViewHolder(parentBoard, item);
    }

    /**
     * The static overload lets a caller supply an already inflated item view.
     */
    public static LeaderboardViewHolder getViewHolder(final Leaderboard parentBoard, View item) {
        return new LeaderboardViewHolder(item) {

            private LeaderboardPlayerHolder playerHolder;

            @Override
            public final void init() {
                // The board type chosen here fixes Z or cash styling for the holder's lifetime.
                playerHolder = new LeaderboardPlayerHolder(this, itemView, parentBoard.getType());
            }

            @Override
            public final void bind(LeaderboardAdapterItem adapterItem, String currentPlayerId, int prize, List<Leaderboard.Prize> prizes) {
                SinglePlayerItem singleItem = (SinglePlayerItem) adapterItem;
                // Always binds the first element; the current-user highlight needs an exact,
                // case-sensitive user id match.
                Leaderboard.Player player = singleItem.players[0];
                playerHolder.bindPlayer(player, player.getUserId().equals(currentPlayerId), prize, prizes);
            }

            @Override
            public final void prepForCustom() {
                playerHolder.prepForCustom();
            }

            @Override
            public final void prepForHome() {
                playerHolder.prepForHome();
            }
        };
    }

    @Override
    public Leaderboard.Player[] getPlayers() {
        return players;
    }

    /**
     * Replaces any earlier player and returns this so calls can be chained.
     */
    public SinglePlayerItem setPlayer(Leaderboard.Player player) {
        players = new Leaderboard.Player[]{player};
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes players[0] only, which SinglePlayerItemCreator reads back.
        dest.writeParcelable(players[0], 0);
    }

    public static final Parcelable.Creator<SinglePlayerItem> CREATOR = new SinglePlayerItemCreator();
}
