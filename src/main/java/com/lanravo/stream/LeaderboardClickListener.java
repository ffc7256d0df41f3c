package com.lanravo.stream;

import android.view.View;

/**
 * Shows leaderboards for the row's match. customLeaderboardListener is called without a null
 * check, so it must be set.
 */
final class LeaderboardClickListener implements View.OnClickListener {

    private CompleteViewHolder holder;
    private MatchStreamItem item;

    LeaderboardClickListener(CompleteViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.customLeaderboardListener.showLeaderboards(item.match);
    }
}
