/*
 * Models trophy list rows as Portrait with one trophy or Landscape with two. Each trophy carries
 * an earned flag that defaults to false when not given. Parcels hold the trophies through
 * writeValue, followed by the flags as ints, 1 for true and 0 for false.
 */
package com.lanravo.trophies;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Trophy;

/**
 * A row of a trophy list: one trophy in portrait, a left and an optional right trophy in
 * landscape. The earned flags are for another user's trophies.
 */
public abstract class TrophyItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Portrait extends TrophyItem {
        final Trophy trophy;
        final boolean isEarned;

        public Portrait(Trophy trophy) {
            this(trophy, false);
        }

        public Portrait(Trophy trophy, boolean isEarned) {
            this.trophy = trophy;
            this.isEarned = isEarned;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Trophy first, then the flag; a reader must take them in this order.
            dest.writeValue(trophy);
            dest.writeInt(isEarned ? 1 : 0);
        }
    }

    public static class Landscape extends TrophyItem {
        final Trophy trophyL;
        final Trophy trophyR;
        final boolean isEarnedL;
        final boolean isEarnedR;

        public Landscape(Trophy trophyL, Trophy trophyR) {
            this(trophyL, trophyR, false, false);
        }

        public Landscape(Trophy trophyL, Trophy trophyR, boolean isEarnedL, boolean isEarnedR) {
            this.trophyL = trophyL;
            this.trophyR = trophyR;
            this.isEarnedL = isEarnedL;
            this.isEarnedR = isEarnedR;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is left trophy, right trophy, left flag, right flag; with only the right
            // one earned, 0 and then 1 follow the two trophies.
            dest.writeValue(trophyL);
            dest.writeValue(trophyR);
            dest.writeInt(isEarnedL ? 1 : 0);
            dest.writeInt(isEarnedR ? 1 : 0);
        }
    }
}
