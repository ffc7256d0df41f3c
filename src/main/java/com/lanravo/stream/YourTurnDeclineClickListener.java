package com.lanravo.stream;

import android.view.View;

import com.lanravo.api.ApiClient;

/**
 * Declines the row's match for the holder's user. On success the row is removed and matches
 * refresh; on failure a toast is shown.
 */
final class YourTurnDeclineClickListener implements View.OnClickListener {

    private YourTurnViewHolder holder;
    private MatchStreamItem item;

    YourTurnDeclineClickListener(YourTurnViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        ApiClient.getInstance(holder.mContext).user().declineMatch(holder.mUser.getId(),
                item.match.getId(), holder.getDeclineMatchResponse());
    }
}
