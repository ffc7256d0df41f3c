/*
 * A parcelable list row holding only a highlight text: writeToParcel writes that single string and
 * the Parcel constructor reads it back, so the two must stay in step.
 */
package com.lanravo.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list row with a bouncing arrow and a highlight text.
 */
public class BouncyArrowItem implements AdapterItem {

    private final String mHighlightText;

    BouncyArrowItem(Parcel in) {
        mHighlightText = in.readString();
    }

    public String getHighlightText() {
        return mHighlightText;
    }

    @Override
    public int getViewType() {
        // Tells the adapter which row layout to inflate for this item.
        return StreamAdapter.HEADER_BOUNCY_ARROW;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHighlightText);
    }

    public static final Parcelable.Creator<BouncyArrowItem> CREATOR = new BouncyArrowItemCreator();
}
