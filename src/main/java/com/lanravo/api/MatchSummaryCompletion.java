/*
 * Runs when loading completed matches finishes. It dismisses the progress dialog, collects the new
 * COMPLETED matches, fetches the player results for them, and totals the current user's cash, Z
 * and Ticketz prizes. It then attaches each player to its match, marks the matches as seen and
 * posts a MatchSummaryEvent on the bus. On error it dismisses the dialog and posts an empty event,
 * so listeners receive an event in both cases.
 */
package com.lanravo.api;

import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.model.events.MatchSummaryEvent;
import com.lanravo.util.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class MatchSummaryCompletion extends ApiCommon.CompletionCallback {

    private User user;
    private FragmentManager fragmentManager;
    private MatchManager matchManager;

    public final void complete() {
        ProgressModalDialog.dismiss(this.fragmentManager);
        Map newMatches = this.matchManager.getNewMatches("COMPLETED");
        Timber.d("Matches = " + newMatches);
        // Builds a comma-separated id list. Matches a and b give "a,b" once the trailing comma is
        // removed, and no matches leaves it empty.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = newMatches.values().iterator();
        while (it.hasNext()) {
            stringBuilder.append(((Match) it.next()).getId());
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        List<Player> myResults = this.matchManager.getMyResults(stringBuilder.toString());
        MatchSummaryEvent matchSummaryEvent = new MatchSummaryEvent();
        for (Player player : myResults) {
            // Only the current user's rows add to the totals, but every player is attached to its
            // match.
            if (player.getUserId().equals(this.user.getId())) {
                matchSummaryEvent.totalCash += player.getCashPrize();
                matchSummaryEvent.totalZ += player.getZPrize();
                matchSummaryEvent.totalTicketz += player.getTicketzPrize();
            }
            ((Match) newMatches.get(player.getMatchId())).addPlayer(player);
        }
        matchSummaryEvent.matches = new ArrayList(newMatches.values());
        this.matchManager.markAsSeen(matchSummaryEvent.matches);
        SingletonBus.INSTANCE.post(matchSummaryEvent);
    }

    MatchSummaryCompletion(MatchManager matchManager, FragmentManager fragmentManager, User user) {
        this.matchManager = matchManager;
        this.fragmentManager = fragmentManager;
        this.user = user;
    }

    @Override
    public void error(Exception e) {
        ProgressModalDialog.dismiss(this.fragmentManager);
        SingletonBus.INSTANCE.post(new MatchSummaryEvent());
    }
}
