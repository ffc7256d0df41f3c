package com.lanravo.leaderboard;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanravo.model.Leaderboard;

/**
 * A row of a leaderboard list. The item makes the holder that shows it.
 */
public interface LeaderboardAdapterItem extends Parcelable {
    int getViewType();

    LeaderboardViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, Leaderboard parentBoard);

    Leaderboard.Player[] getPlayers();
}
