package com.lanravo.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for the BouncyArrowItem. Will create the item and create an
 * access through the Parcelable API.
 */
final class BouncyArrowItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // Reading is left to the item's Parcel constructor, which defines the field order.
        return new BouncyArrowItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // The creator is raw, so the array is returned as Object[].
        return new BouncyArrowItem[size];
    }
}
