/*
 * Handles the play-again dialog's click. It marks the prompt as seen, starts the stored
 * tournament's match through the stored activity, then closes the dialog.
 */
package com.lanravo.util;

import android.content.DialogInterface;

import com.lanravo.activity.LanravoActivity;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;

final class PlayAgainClickListener implements DialogInterface.OnClickListener {

  private Tournament tournament;
  private Match match;
  private LanravoUserPreferences preferences;
  private LanravoActivity activity;

  PlayAgainClickListener(LanravoUserPreferences preferences, Tournament tournament, Match match, LanravoActivity activity) {
    this.preferences = preferences;
    this.tournament = tournament;
    this.match = match;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The flag is saved before the match starts, so the prompt counts as seen even if starting
    // fails.
    preferences.setHasSeenPlayAgainPrompt(true);
    MatchJoinController.startMatch(tournament, match, activity);
    dialog.dismiss();
  }
}
