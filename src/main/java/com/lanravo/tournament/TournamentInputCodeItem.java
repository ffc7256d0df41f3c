/*
 * Stands for the match-code button row in the tournament list; with no fields it writes nothing to
 * a Parcel, and its creator just makes a new instance.
 */
package com.lanravo.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.widget.AdapterItem;

/**
 * The row of the match-code button. It carries no data.
 */
public class TournamentInputCodeItem implements AdapterItem {

    @Override
    public int getViewType() {
        // Taken from TournamentAdapter so that the adapter and this row agree on the button's view
        // type.
        return TournamentAdapter.MATCH_CODE_BUTTON;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<TournamentInputCodeItem> CREATOR =
            new Parcelable.Creator<TournamentInputCodeItem>() {
                @Override
                public TournamentInputCodeItem createFromParcel(Parcel source) {
                    return new TournamentInputCodeItem();
                }

                @Override
                public TournamentInputCodeItem[] newArray(int size) {
                    return new TournamentInputCodeItem[size];
                }
            };
}
