package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a HeaderStreamItem from the parcel.
 */
final class HeaderStreamItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new HeaderStreamItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HeaderStreamItem[size];
    }
}
