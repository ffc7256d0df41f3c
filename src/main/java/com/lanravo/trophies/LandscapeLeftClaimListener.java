package com.lanravo.trophies;

import android.view.View;

/**
 * Claims the left-hand trophy of a landscape row.
 */
final class LandscapeLeftClaimListener implements View.OnClickListener {
    private TrophyViewHolder.Landscape landscapeViewHolder;

    LandscapeLeftClaimListener(TrophyViewHolder.Landscape landscape) {
        landscapeViewHolder = landscape;
    }

    @Override
    public final void onClick(View v) {
        // The listener is null for another user's cards.
        if (landscapeViewHolder.mListener != null) {
            landscapeViewHolder.mListener.onTrophyClaim(landscapeViewHolder.mTrophyL);
        }
    }
}
