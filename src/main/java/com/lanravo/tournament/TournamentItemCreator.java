package com.lanravo.tournament;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a TournamentItem from the parcel.
 */
final class TournamentItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new TournamentItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TournamentItem[size];
    }
}
