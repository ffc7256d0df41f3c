/*
 * Lists the stream's three sections and writes each to a Parcel as its ordinal: YOUR_TURN 0,
 * PENDING 1, COMPLETED 2.
 */
package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The match stream's sections.
 */
public enum MatchType implements Parcelable {
    /**
     * The written ordinals depend on this declaration order.
     */
    YOUR_TURN, PENDING, COMPLETED;

    public static final Parcelable.Creator CREATOR = new MatchTypeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
