/*
 * Loads the current tournament for the PLOW screen. On success it stores the tournament, then sets
 * up play-again and the rest of the UI; on failure it only logs.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Tournament;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class GetTournamentCallback extends LanravoCallback {
    private PLOWFragment fragment;

    GetTournamentCallback(PLOWFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    public final void success(Object object) {
        Tournament tournament = (Tournament) object;
        // The tournament is stored before either setup call runs, so both can read it.
        this.fragment.setCurrentTournament(tournament);
        this.fragment.setupPlayAgain();
        this.fragment.setupUI();
    }

    public final void failure(LanravoError error) {
        Timber.e("Get Tournament error", error);
    }
}
