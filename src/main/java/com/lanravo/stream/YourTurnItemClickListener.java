package com.lanravo.stream;

import android.view.View;

final class YourTurnItemClickListener implements View.OnClickListener {

    private YourTurnViewHolder holder;
    private MatchStreamItem item;

    YourTurnItemClickListener(YourTurnViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        // Only live event matches respond to a row click, by opening their leaderboards. For other
        // matches the click is ignored.
        if(item.match.isLiveEvent()){
            holder.customLeaderboardListener.showLeaderboards(item.match);
        }
    }
}
