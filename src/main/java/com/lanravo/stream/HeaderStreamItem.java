/*
 * Holds one section header for the stream adapter: title and icon resource ids, a total count and
 * a MatchType filter. It can be written to a Parcel and rebuilt from one, and its view type is
 * always the header type.
 */
package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

public class HeaderStreamItem implements AdapterItem {
    public int title;
    public int icon;
    public int total;
    public MatchType filter;

    public HeaderStreamItem(int title, int icon, int total, MatchType filter) {
        this.title = title;
        this.icon = icon;
        this.total = total;
        this.filter = filter;
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one side without the other
     * shifts every later field.
     */
    protected HeaderStreamItem(Parcel in) {
        title = in.readInt();
        icon = in.readInt();
        total = in.readInt();
        // readValue restores the filter as writeValue wrote it, including null.
        filter = (MatchType) in.readValue(MatchType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(title);
        dest.writeInt(icon);
        dest.writeInt(total);
        dest.writeValue(filter);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<HeaderStreamItem> CREATOR = new HeaderStreamItemCreator();

    @Override
    public int getViewType() {
        return StreamAdapter.HEADER_ITEM_TYPE;
    }
}
