package com.lanravo.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Match;

/**
 * Bus event: a score or abort was submitted. match is the server's answer, or null when nothing
 * was sent or the request failed.
 */
public class MatchEvent implements Parcelable {
    public Match match;

    public MatchEvent() {
    }

    protected MatchEvent(Parcel in) {
        match = in.readParcelable(Match.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(match, flags);
    }

    public static final Parcelable.Creator<MatchEvent> CREATOR = new Parcelable.Creator<MatchEvent>() {
        @Override
        public MatchEvent createFromParcel(Parcel in) {
            return new MatchEvent(in);
        }

        @Override
        public MatchEvent[] newArray(int size) {
            return new MatchEvent[size];
        }
    };
}
