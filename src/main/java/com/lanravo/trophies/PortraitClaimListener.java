/*
 * Passes a tap on a portrait card's gift to the claim listener with the currently bound trophy;
 * without a listener the tap is ignored.
 */
package com.lanravo.trophies;

import android.view.View;

final class PortraitClaimListener implements View.OnClickListener {
    private TrophyViewHolder.Portrait portraitViewHolder;

    PortraitClaimListener(TrophyViewHolder.Portrait portrait) {
        portraitViewHolder = portrait;
    }

    @Override
    public final void onClick(View v) {
        if (portraitViewHolder.mListener != null) {
            portraitViewHolder.mListener.onTrophyClaim(portraitViewHolder.mTrophy);
        }
    }
}
