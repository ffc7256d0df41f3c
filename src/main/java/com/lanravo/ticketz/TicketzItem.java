/*
 * Models Ticketz list rows as two Parcelable shapes that share one describeContents; each writes
 * its prizes with writeValue in a fixed order, and its creator must read them back in that order.
 */
package com.lanravo.ticketz;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.TicketzPrize;

/**
 * A row of the Ticketz prize list: one prize in portrait, a left and an optional right prize in
 * landscape.
 */
public abstract class TicketzItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Portrait extends TicketzItem {
        final TicketzPrize prize;

        public Portrait(TicketzPrize prize) {
            this.prize = prize;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(prize);
        }

        public static final Parcelable.Creator<Portrait> CREATOR = new TicketzItemPortraitCreator();
    }

    public static class Landscape extends TicketzItem {
        final TicketzPrize prizeL;
        final TicketzPrize prizeR;

        public Landscape(TicketzPrize prizeL, TicketzPrize prizeR) {
            this.prizeL = prizeL;
            this.prizeR = prizeR;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Left first, then right; writeValue also writes a null, so a missing right prize is
            // still recorded.
            dest.writeValue(prizeL);
            dest.writeValue(prizeR);
        }

        public static final Parcelable.Creator<Landscape> CREATOR = new TicketzItemLandscapeCreator();
    }
}
