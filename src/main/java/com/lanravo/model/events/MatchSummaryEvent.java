/*
 * Carries the match summary over the bus and across a Parcel; the four fields are written and read
 * in the same fixed order (matches, cash, Z, Ticketz), and changing one side without the other
 * mixes up the values.
 */
package com.lanravo.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Match;

import java.util.List;

/**
 * Bus event: the user's winnings over the newly completed matches, and those matches. matches is
 * null when the summary could not be loaded.
 */
public class MatchSummaryEvent implements Parcelable {
    public List<Match> matches;
    public double totalCash;
    public int totalZ;
    public int totalTicketz;

    public MatchSummaryEvent() {
    }

    protected MatchSummaryEvent(Parcel in) {
        // Match.CREATOR rebuilds each element; a list written as null comes back as null, so the
        // failed-load case survives a round trip.
        matches = in.createTypedArrayList(Match.CREATOR);
        totalCash = in.readDouble();
        totalZ = in.readInt();
        totalTicketz = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(matches);
        dest.writeDouble(totalCash);
        dest.writeInt(totalZ);
        dest.writeInt(totalTicketz);
    }

    public static final Parcelable.Creator<MatchSummaryEvent> CREATOR = new Parcelable.Creator<MatchSummaryEvent>() {
        @Override
        public MatchSummaryEvent createFromParcel(Parcel in) {
            return new MatchSummaryEvent(in);
        }

        @Override
        public MatchSummaryEvent[] newArray(int size) {
            return new MatchSummaryEvent[size];
        }
    };
}
