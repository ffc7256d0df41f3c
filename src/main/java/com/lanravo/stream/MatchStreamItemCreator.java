package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a MatchStreamItem from the parcel.
 */
final class MatchStreamItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new MatchStreamItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MatchStreamItem[size];
    }
}
