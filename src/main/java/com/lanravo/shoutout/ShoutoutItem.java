/*
 * Wraps one Shoutout as a list row with view type 1 and parcels it by writing the shoutout as a
 * nested Parcelable.
 */
package com.lanravo.shoutout;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Shoutout;
import com.lanravo.widget.AdapterItem;

/**
 * A row of the shoutout list that shows one shoutout.
 */
public class ShoutoutItem implements AdapterItem {

    static final int VIEW_TYPE = 1;

    /**
     * Read directly by ShoutoutAdapter when binding a row.
     */
    final Shoutout shoutout;

    public ShoutoutItem(Shoutout shoutout) {
        this.shoutout = shoutout;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shoutout, flags);
    }

    public static final Parcelable.Creator<ShoutoutItem> CREATOR = new Parcelable.Creator<ShoutoutItem>() {
        @Override
        public ShoutoutItem createFromParcel(Parcel in) {
            // Reads with Shoutout's class loader so the nested object's class can be resolved,
            // then casts it back.
            return new ShoutoutItem((Shoutout) in.readParcelable(Shoutout.class.getClassLoader()));
        }

        @Override
        public ShoutoutItem[] newArray(int size) {
            return new ShoutoutItem[size];
        }
    };
}
