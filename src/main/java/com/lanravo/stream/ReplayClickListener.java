package com.lanravo.stream;

import android.view.View;

/**
 * Launches the replay of the row's match. Does nothing when the holder has no replay listener.
 */
final class ReplayClickListener implements View.OnClickListener {

    private CompleteViewHolder holder;
    private MatchStreamItem item;

    ReplayClickListener(CompleteViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        if (holder.replayListener != null)
            holder.replayListener.launchReplay(item.match);
    }


}
