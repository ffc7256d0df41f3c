package com.lanravo.api;

import com.lanravo.model.Match;
import com.lanravo.model.events.MatchEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Posts the outcome of a score submission: a MatchEvent with the returned match, or without a
 * match when the submission failed.
 */
final class ScoreUpdateCallback implements Callback<Match> {

    ScoreUpdateCallback(MatchManager matchManager) {
    }

    @Override
    public void success(Match match, Response response) {
        MatchEvent event = new MatchEvent();
        event.match = match;
        SingletonBus.INSTANCE.post(event);
    }

    @Override
    public void failure(RetrofitError error) {
        SingletonBus.INSTANCE.post(new MatchEvent());
    }
}
