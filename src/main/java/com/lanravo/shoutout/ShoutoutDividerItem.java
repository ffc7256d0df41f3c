/*
 * Marks a divider slot in the shoutout list; it holds no data, so it writes nothing to a Parcel
 * and is rebuilt as a fresh instance.
 */
package com.lanravo.shoutout;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.widget.AdapterItem;

/**
 * The line between two rows of the shoutout list.
 */
public class ShoutoutDividerItem implements AdapterItem {

    /**
     * Must differ from ShoutoutItem's 1, because ShoutoutAdapter compares against it to choose the
     * divider layout.
     */
    static final int VIEW_TYPE = 2;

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
    }

    public static final Parcelable.Creator<ShoutoutDividerItem> CREATOR = new Parcelable.Creator<ShoutoutDividerItem>() {
        @Override
        public ShoutoutDividerItem createFromParcel(Parcel in) {
            return new ShoutoutDividerItem();
        }

        @Override
        public ShoutoutDividerItem[] newArray(int size) {
            return new ShoutoutDividerItem[size];
        }
    };
}
