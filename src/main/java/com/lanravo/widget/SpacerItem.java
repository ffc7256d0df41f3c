package com.lanravo.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple spacer item. No args, no fuss. This is just for space.
 */
public class SpacerItem implements AdapterItem {

    public SpacerItem() {
        // Empty, default constructor
    }

    protected SpacerItem(Parcel in) {
        // Empty, nothing to read
    }

    @Override
    public int describeContents() {
        // Empty, nothing to describe
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Empty, nothing to write
    }

    @Override
    public int getViewType() {
        // SEPARATOR is 100, which is kept apart from the header and match view types.
        return StreamAdapter.SEPARATOR;
    }

    /**
     * Nothing is written, so the creator rebuilds an empty spacer from any parcel.
     */
    public static final Parcelable.Creator<SpacerItem> CREATOR = new SpacerItemCreator();
}
