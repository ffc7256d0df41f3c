package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Reads an enum ordinal. Reordering the MatchType constants changes what is decoded, and
        // an out-of-range int throws.
        return MatchType.values()[source.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new MatchType[size];
    }
}
