/*
 * Receives the tournaments that TournamentCodeClickListener looked up for a typed code and passes
 * the first one to the fragment's launchTournament. A live event still goes through the entries
 * purchase from there.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Tournament;

import retrofit.LanravoError;

/**
 * Launches the tournament a match code names. A code that names none gets the generic error.
 */
final class TournamentCodeCallback extends LanravoCallback<Tournament[]> {
    private TournamentListFragment fragment;

    TournamentCodeCallback(TournamentListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void failure(LanravoError error) {
    }

    @Override
    public void success(Tournament[] tournaments) {
        // Only the first match is used, so a code that returns three tournaments launches just
        // tournaments[0].
        if (tournaments.length > 0) {
            fragment.launchTournament(tournaments[0]);
        } else {
            // An empty array shows the friendly error alert and launches nothing.
            GeneralAlertDialog.newInstance(R.string.skz_friendly_error_msg, false, true).show(fragment.getFragmentManager());
        }
    }
}
