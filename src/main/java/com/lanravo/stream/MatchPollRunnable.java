package com.lanravo.stream;

import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;

/**
 * Fetches the match for the holder's user. MatchPollCallback then decides whether to stop or to
 * post holder.checkDone again.
 */
final class MatchPollRunnable implements Runnable {

    final CompleteViewHolder holder;
    final ApiClient client;
    private UserApi api;
    private String matchId;

    MatchPollRunnable(CompleteViewHolder holder, UserApi api,
                      String matchId, ApiClient client) {
        this.holder = holder;
        this.api = api;
        this.matchId = matchId;
        this.client = client;
    }

    @Override
    public final void run() {
        api.getMatch(holder.mUser.getId(), matchId,
                new MatchPollCallback(this));
    }
}
