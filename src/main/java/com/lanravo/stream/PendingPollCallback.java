package com.lanravo.stream;

import com.lanravo.model.Match;
import com.lanravo.model.events.UserUpdateEvent;
import com.lanravo.util.BusProvider;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stops polling once the match is completed and refreshes the user's matches. Otherwise it polls
 * again after 2 * 60 * 1000 = 120000 ms (two minutes).
 */
final class PendingPollCallback implements Callback<Match> {

    private PendingPollRunnable poller;

    PendingPollCallback(PendingPollRunnable poller) {
        this.poller = poller;
    }

    @Override
    public final void failure(RetrofitError error) {
        // Nothing is rescheduled after a failed request, so polling stops until checkDone is
        // posted again.
        Timber.e(error, "Could not get match");
    }

    @Override
    public final void success(Match result, Response response) {
        if (result.isCompleted()) {
            poller.holder.handler.removeCallbacks(poller.holder.checkDone);
            poller.client.updateUserMatches(null);
            BusProvider.getInstance().post(new UserUpdateEvent());
        } else {
            // Removing the callback first means the handler never holds more than one pending
            // checkDone.
            poller.holder.handler.removeCallbacks(poller.holder.checkDone);
            poller.holder.handler.postDelayed(poller.holder.checkDone, 2 * 60 * 1000L);
        }
    }
}
