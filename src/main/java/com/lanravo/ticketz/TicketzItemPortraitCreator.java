/*
 * Rebuilds a portrait Ticketz row from a Parcel holding one prize value, read with TicketzPrize's
 * class loader. It also supplies typed arrays for Parcelable arrays.
 */
package com.lanravo.ticketz;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.TicketzPrize;

final class TicketzItemPortraitCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TicketzItem.Portrait((TicketzPrize) in.readValue(TicketzPrize.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new TicketzItem.Portrait[size];
    }
}
