package com.lanravo.stream;

import android.view.View;

/**
 * Accept on a rematch row launches the row's match through the holder's listener, the same as the
 * normal play button.
 */
final class YourTurnRematchClickListener implements View.OnClickListener {

    private YourTurnViewHolder holder;
    private MatchStreamItem item;

    YourTurnRematchClickListener(YourTurnViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        holder.listener.launchMatch(item.match);
    }
}
