/*
 * Passes a tap on the right card's gift in a landscape trophy row to the claim listener, unless
 * the listener or right trophy is null.
 */
package com.lanravo.trophies;

import android.view.View;

final class LandscapeClaimListener implements View.OnClickListener {
    private TrophyViewHolder.Landscape landscapeViewHolder;

    LandscapeClaimListener(TrophyViewHolder.Landscape landscape) {
        landscapeViewHolder = landscape;
    }

    @Override
    public final void onClick(View v) {
        if (landscapeViewHolder.mListener != null && landscapeViewHolder.mTrophyR != null) {
            landscapeViewHolder.mListener.onTrophyClaim(landscapeViewHolder.mTrophyR);
        }
    }
}
