/*
 * Immutable list item for a category header, holding a type key, display name, icon resource and
 * tournament count. The icon is derived from the type at construction. The item is Parcelable so
 * it can be saved and restored, and the order written and the order read must match.
 */
package com.lanravo.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import com.lanravo.R;
import com.lanravo.widget.AdapterItem;

public class TournamentHeaderItem implements AdapterItem {

    public final String type;
    public final int icon;
    public final String name;
    public final int count;

    /**
     * Reads fields in exactly the order writeToParcel writes them: type, name, icon, count.
     */
    private TournamentHeaderItem(Parcel in) {
        type = in.readString();
        name = in.readString();
        icon = in.readInt();
        count = in.readInt();

    }

    public static final Parcelable.Creator<TournamentHeaderItem> CREATOR = new Parcelable.Creator<TournamentHeaderItem>() {
        @Override
        public TournamentHeaderItem createFromParcel(Parcel in) {
            return new TournamentHeaderItem(in);
        }

        @Override
        public TournamentHeaderItem[] newArray(int size) {
            return new TournamentHeaderItem[size];
        }
    };

    public TournamentHeaderItem(String type, String name, int count) {
        this.type = type;
        this.icon = getIcon(type);
        this.name = name;
        this.count = count;
    }

    /**
     * Maps a type to a drawable id, ignoring case under Locale.ROOT so the result does not depend
     * on the device locale; for example "cash" and "Cash" both give the cash icon. Unknown types
     * return 0, which setCompoundDrawablesWithIntrinsicBounds treats as no drawable. A null type
     * throws NullPointerException from toUpperCase.
     */
    public static int getIcon(String type) {
        int icon;
        switch (type.toUpperCase(Locale.ROOT)) {
            case "CASH":
                icon = R.drawable.ic_gametype_cash;
                break;
            case "COOP":
                icon = R.drawable.ic_gametype_coop;
                break;
            case "TOURNAMENT":
                icon = R.drawable.ic_gametype_tournament;
                break;
            case "Z":
                icon = R.drawable.ic_gametype_z;
                break;
            case "LIVE":
                icon = R.drawable.ic_gametype_live_events;
                break;
            case "EVENT":
                icon = R.drawable.ic_gametype_events;
                break;
            default:
                icon = 0;
        }
        return icon;
    }

    @Override
    public int getViewType() {
        return TournamentAdapter.HEADER_ITEM_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeInt(icon);
        dest.writeInt(count);
    }

}
