/*
 * Reports a tap on a landscape row's left card as a click on the holder's current left prize,
 * doing nothing when no listener was given.
 */
package com.lanravo.ticketz;

import android.view.View;

final class LandscapeLeftClickListener implements View.OnClickListener {
    private TicketzViewHolder.Landscape landscape;

    LandscapeLeftClickListener(TicketzViewHolder.Landscape instance) {
        landscape = instance;
    }

    @Override
    public final void onClick(View v) {
        if (landscape.mListener != null) {
            landscape.mListener.onTicketzPrizeClicked(landscape.mPrizeL);
        }
    }
}
