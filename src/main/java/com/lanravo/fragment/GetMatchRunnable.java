/*
 * Requests the match by the current user's id and the stored match id, and hands the reply to
 * GetMatchCallback, which polls again until the match is completed.
 */
package com.lanravo.fragment;

import com.lanravo.api.UserApi;

final class GetMatchRunnable implements Runnable {
    private UserApi api;
    private String matchId;

    final PLOWFragment fragment;

    GetMatchRunnable(PLOWFragment fragment, UserApi api, String matchId) {
        this.fragment = fragment;
        this.api = api;
        this.matchId = matchId;
    }

    public final void run() {
        this.api.getMatch(this.fragment.mUser.getId(), this.matchId, new GetMatchCallback(this));
    }
}
