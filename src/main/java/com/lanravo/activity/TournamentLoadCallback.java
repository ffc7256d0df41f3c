/*
 * Loads a current copy of the tournament and rebuilds the scoreboard list from it.
 */
package com.lanravo.activity;

import com.lanravo.model.Tournament;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Load in a new up-to-date tournament.
 */
final class TournamentLoadCallback implements Callback<Tournament>
{
    private EventScoreboardActivity activity;

    TournamentLoadCallback(final EventScoreboardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void failure(RetrofitError error)
    {
        // On failure the error is only logged, so the list built from the older tournament stays
        // on screen.
        Timber.e("Error getting tournament: " + error);
    }

    @Override
    public final void success(final Tournament tournament, Response response)
    {
        // The new tournament is paired with the match and user the activity already holds.
        activity.createList(tournament, activity.mMatch, activity.mUser);
    }
}
