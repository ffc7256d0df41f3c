/*
 * Reports a tap on a landscape row's right card as a click on the holder's current right prize. It
 * skips the call when there is no listener or the row has no right prize.
 */
package com.lanravo.ticketz;

import android.view.View;

final class LandscapeRightClickListener implements View.OnClickListener {

    private TicketzViewHolder.Landscape landscape;

    LandscapeRightClickListener(TicketzViewHolder.Landscape instance) {
        landscape = instance;
    }

    @Override
    public final void onClick(View v) {
        if (landscape.mListener != null && landscape.mPrizeR != null) {
            landscape.mListener.onTicketzPrizeClicked(landscape.mPrizeR);
        }
    }
}
