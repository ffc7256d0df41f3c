package com.lanravo.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for the SpacerItem. Will create the item and create an
 * access through the Parcelable API.
 */
final class SpacerItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // The parcel is ignored, since a spacer carries no state.
        return new SpacerItem(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SpacerItem[size];
    }
}
