/*
 * Reports a tap on a portrait Ticketz card as a click on the prize the holder currently shows, if
 * a listener was given.
 */
package com.lanravo.ticketz;

import android.view.View;

final class PortraitClickListener implements View.OnClickListener {
    private TicketzViewHolder.Portrait portrait;

    PortraitClickListener(TicketzViewHolder.Portrait instance) {
        portrait = instance;
    }

    @Override
    public final void onClick(View v) {
        if (portrait.mListener != null) {
            portrait.mListener.onTicketzPrizeClicked(portrait.mPrize);
        }
    }
}
