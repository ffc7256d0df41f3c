package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketzProgressItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Reads nothing from the parcel, so every restored item is a new default
        // TicketzProgressItem.
        return new TicketzProgressItem();
    }

    @Override
    public final Object[] newArray(int size) {
        return new TicketzProgressItem[size];
    }
}
