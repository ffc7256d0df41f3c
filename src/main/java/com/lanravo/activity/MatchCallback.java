/*
 * Stores the match that EventScoreboardActivity.onCreate fetched in the activity's mMatch, then
 * requests that match's tournament using the activity's tournament callback. A failed match
 * request is only logged, so the tournament load never starts.
 */
package com.lanravo.activity;

import com.lanravo.api.ApiClient;
import com.lanravo.model.Match;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class MatchCallback implements Callback {

  private EventScoreboardActivity activity;

  MatchCallback(EventScoreboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void failure(RetrofitError error) {
    Timber.e("Error getting match: " + error);
  }

  @Override
  public final void success(Object o, Response response) {
    Match match = (Match) o;
    activity.mMatch = match;
    ApiClient.getInstance(activity.getApplicationContext()).api()
        .getTournament(activity.mMatch.getTournamentId(),
            activity.getTournament());
  }
}
