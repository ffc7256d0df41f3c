/*
 * Rebuilds a SinglePlayerItem from a parcel by reading the one player that writeToParcel wrote and
 * passing it to setPlayer.
 */
package com.lanravo.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Leaderboard;

final class SinglePlayerItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Leaderboard.Player player1 = in.readParcelable(Leaderboard.Player.class.getClassLoader());
        SinglePlayerItem item = new SinglePlayerItem();
        return item.setPlayer(player1);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SinglePlayerItem[size];
    }
}
