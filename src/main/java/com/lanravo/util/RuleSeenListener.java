/*
 * When a live event's rules have been seen, opens the versus screen for that tournament, with no
 * match, on the stored activity.
 */
package com.lanravo.util;

import com.lanravo.activity.LanravoActivity;
import com.lanravo.fragment.dialog.LiveEventRuleDialog;
import com.lanravo.model.Tournament;

final class RuleSeenListener implements LiveEventRuleDialog.RuleListener {

  private LanravoActivity activity;

  RuleSeenListener(LanravoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void ruleSeen(final Tournament tournament) {
    MatchJoinController.showVersusFragment(tournament, null, activity);
  }
}
