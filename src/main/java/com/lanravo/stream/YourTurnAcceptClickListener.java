package com.lanravo.stream;

import android.view.View;

/**
 * Play button on a normal turn row. It launches the row's match through the holder's listener.
 */
final class YourTurnAcceptClickListener implements View.OnClickListener {

    private YourTurnViewHolder holder;
    private MatchStreamItem item;

    YourTurnAcceptClickListener(YourTurnViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        holder.listener.launchMatch(item.match);
    }
}
