/*
 * Rebuilds a landscape Ticketz row from a Parcel by reading two prize values, left then right, so
 * they must have been written in that order. The right value may come back null for a short last
 * row.
 */
package com.lanravo.ticketz;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.TicketzPrize;

final class TicketzItemLandscapeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TicketzItem.Landscape(
            (TicketzPrize) in.readValue(TicketzPrize.class.getClassLoader()),
            (TicketzPrize) in.readValue(TicketzPrize.class.getClassLoader())
        );
    }

    @Override
    public final Object[] newArray(int size) {
        return new TicketzItem.Landscape[size];
    }
}
