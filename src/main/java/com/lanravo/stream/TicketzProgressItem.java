/*
 * Carries no data: it exists only so StreamAdapter gets TICKETZ_PROGRESS_TYPE and renders the
 * ticketz progress row; it is rebuilt from a parcel through its creator.
 */
package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

public class TicketzProgressItem implements AdapterItem {
    public static final Parcelable.Creator<TicketzProgressItem> CREATOR = new TicketzProgressItemCreator();

    @Override public int describeContents() {
        return 0;
    }

    @Override public int getViewType() {
        return StreamAdapter.TICKETZ_PROGRESS_TYPE;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        // nothing to write, the item holds no state
    }
}
