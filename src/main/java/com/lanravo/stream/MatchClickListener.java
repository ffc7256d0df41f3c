package com.lanravo.stream;

import android.view.View;

/**
 * Launches the row's match through the holder's listener, which must not be null.
 */
final class MatchClickListener implements View.OnClickListener {

    private CompleteViewHolder holder;
    private MatchStreamItem item;

    MatchClickListener(CompleteViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.listener.launchMatch(item.match);
    }
}
