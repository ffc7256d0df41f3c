/*
 * A match entry in the stream adapter holds the match, its MatchType, whether it is last in its
 * group, and whether it is expanded. It can be parcelled, and its view type is picked from its
 * type and the match category.
 */
package com.lanravo.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Match;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

public class MatchStreamItem implements AdapterItem {
    public Match match;
    public MatchType type;
    public boolean isLast;
    public boolean toggled;

    /**
     * Leaves every field null or false.
     */
    public MatchStreamItem() {

    }

    protected MatchStreamItem(Parcel in) {
        match = (Match) in.readValue(Match.class.getClassLoader());
        type = (MatchType) in.readValue(MatchType.class.getClassLoader());
        // Booleans travel as one byte each, nonzero meaning true, in the order writeToParcel
        // writes them.
        isLast = in.readByte() != 0;
        toggled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(match);
        dest.writeValue(type);
        dest.writeByte((byte) (isLast ? 1 : 0));
        dest.writeByte((byte) (toggled ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MatchStreamItem> CREATOR = new MatchStreamItemCreator();

    /**
     * toggled starts false, so a new item is collapsed.
     */
    public MatchStreamItem(Match match, MatchType type, boolean isLast) {
        this.match = match;
        this.type = type;
        this.isLast = isLast;
    }

    public int getViewType() {
        // Pending is the fallback: any type other than YOUR_TURN or COMPLETED keeps it, and a null
        // type throws NullPointerException at the switch.
        int type = StreamAdapter.MATCH_PENDING_TYPE;
        switch(this.type) {
            case YOUR_TURN:
                type = StreamAdapter.MATCH_YOUR_TURN;
                break;
            case COMPLETED:
                // A COMPLETED match whose category is exactly "CANCELED" gets the cancelled type;
                // the literal comes first, so a null category gives the completed type.
                type = "CANCELED".equals(match.getCategory()) ? StreamAdapter.MATCH_CANCELED_TYPE : StreamAdapter.MATCH_COMPLETED_TYPE;
        }

        if("STANDARD".equals(match.getCategory())) {

        }

        return type;
    }
}
