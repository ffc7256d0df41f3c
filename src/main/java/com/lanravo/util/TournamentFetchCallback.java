/*
 * Handles a tournament fetch. Both outcomes first hide the progress modal. Success opens the
 * versus screen for the fetched tournament with the stored match; failure shows a general error
 * dialog and a toast.
 */
package com.lanravo.util;

import com.lanravo.R;
import com.lanravo.activity.LanravoActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class TournamentFetchCallback implements Callback<Tournament> {
  private LanravoActivity activity;
  private Match match;

  TournamentFetchCallback(LanravoActivity activity, Match match) {
    this.activity = activity;
    this.match = match;
  }

  @Override
  public final void failure(RetrofitError error) {
    activity.hideProgressModal();
    GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true).show(activity.getSupportFragmentManager());
    activity.placeholderToast("Error fetching tournament!");
  }

  @Override
  public final void success(Tournament tournament, Response response) {
    activity.hideProgressModal();
    MatchJoinController.showVersusFragment(tournament, match, activity);
  }
}
