/*
 * Handles the positive button of the alert built by TournamentListFragment.showSubscribeDialog. It
 * sends the tournament's id with the platform string "android" and gives the reply to
 * SubscribeCallback, which reloads the fragment's list.
 */
package com.lanravo.fragment;

import android.content.DialogInterface;

import com.lanravo.api.ApiClient;
import com.lanravo.model.Tournament;

/**
 * Yes of the subscribe alert: asks to be told when the live event starts.
 */
final class SubscribeClickListener implements DialogInterface.OnClickListener {
    private TournamentListFragment fragment;
    private Tournament tournament;

    SubscribeClickListener(TournamentListFragment fragment, Tournament tournament) {
        this.fragment = fragment;
        this.tournament = tournament;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApiClient.getInstance(fragment.getActivity()).api().subscribeToEvent(tournament.getId(), "android",
                new SubscribeCallback(fragment));
    }
}
