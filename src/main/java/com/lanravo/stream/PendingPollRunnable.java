package com.lanravo.stream;

import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;

/**
 * Fetches the match for the holder's user. PendingPollCallback then decides whether to stop or to
 * post holder.checkDone again.
 */
final class PendingPollRunnable implements Runnable {

    final PendingViewHolder holder;
    final ApiClient client;
    private UserApi api;
    private String matchId;

    PendingPollRunnable(PendingViewHolder holder, UserApi api,
                        String matchId, ApiClient client) {
        this.holder = holder;
        this.api = api;
        this.matchId = matchId;
        this.client = client;
    }

    @Override
    public final void run() {
        api.getMatch(holder.mUser.getId(), matchId,
                new PendingPollCallback(this));
    }
}
