/*
 * Decides how a match is launched from the UI, possibly through a play-again confirmation, a
 * live-event rules dialog or a tournament fetch, before a balance check and the versus screen.
 * promptForPlayAgain leads to startMatch, which ends in showVersusFragment when no dialog or fetch
 * intervenes. Where a dialog or network call is needed, control passes to listener and callback
 * objects instead of continuing here. The "vs" and "prize" fragment tags stop repeat taps from
 * stacking duplicate screens.
 */
package com.lanravo.util;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.activity.LanravoActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.VersusFragment;
import com.lanravo.fragment.dialog.InsufficientFundsDialog;
import com.lanravo.fragment.dialog.LiveEventRuleDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;

public class MatchJoinController {

    /**
     * Once the prompt has been seen, the match starts immediately; otherwise the Yes handler gets
     * the preferences, tournament, match and activity, and No only dismisses.
     */
    public static void promptForPlayAgain(final LanravoActivity activity, final Tournament tournament, final Match match) {
        final LanravoUserPreferences prefs = LanravoUserPreferences.instance(activity);
        if (prefs.hasSeenPlayAgainPrompt()) {
            startMatch(tournament, match, activity);
        } else {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
            dlg.setMessage("Do you want to play a new match with the same stakes?");
            dlg.setPositiveButton("Yes", new PlayAgainClickListener(prefs, tournament, match, activity));
            dlg.setNegativeButton("No", new DismissDialogListener());
            dlg.create().show();
        }
    }

    /**
     * Requires a non-null tournament; the user must cover both fees. Example: cash balance 5
     * against a cash fee of 10 shows the insufficient funds dialog whatever the Z balance is.
     */
    static void showVersusFragment(Tournament tournament, Match match, LanravoActivity activity) {
        final User user = LanravoUserPreferences.instance(activity).getUser();
        if (user.getCashBalance() < tournament.getCashFee()
                || !(user.getZBalance() >= tournament.getZFee())) {
            InsufficientFundsDialog.show(activity.getSupportFragmentManager());
        } else {
            // The tag lookup keeps a second versus fragment from being shown; adding to the back
            // stack under "vs" lets Back pop it with the last two animations.
            if (activity.getSupportFragmentManager().findFragmentByTag("vs") == null) {
                VersusFragment fragment = VersusFragment.newInstance(tournament, match);
                fragment.show(activity.getSupportFragmentManager().beginTransaction().addToBackStack("vs")
                                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_qtr_left,
                                        R.anim.slide_in_qtr_left, R.anim.slide_out_right),
                        "vs");
            }
        }
    }

    /**
     * Branches are checked in order: an unseen live event shows its rules, a missing tournament
     * with a known match triggers a fetch, and everything else goes to the versus screen.
     */
    public static void startMatch(Tournament tournament, Match match, LanravoActivity activity) {
        // show the live event rules first if the user has not seen them yet
        if (tournament!= null && tournament.isLiveEvent() && !activity.mPrefs.hasSeenLiveEvent(tournament.getId())) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            // The "prize" tag keeps the rules dialog from being shown twice.
            if (fm.findFragmentByTag("prize") == null) {
                final LiveEventRuleDialog lfrg = LiveEventRuleDialog.newInstance();
                lfrg.setTournament(tournament);
                lfrg.setListener(new RuleSeenListener(activity));
                lfrg.show(fm, "prize");
            }
        } else if (tournament == null && match != null) {
            Timber.d("Launch Match: %s, rematch = %B", match, match.isRematch());
            // The progress modal is shown before the asynchronous fetch; the callback receives the
            // activity and match to continue.
            activity.showProgressModal();

            ApiClient.getInstance(activity).api().getTournament(match.getTournamentId(),
                    new TournamentFetchCallback(activity, match));
        } else {
            showVersusFragment(tournament, match, activity);
        }
    }

}
