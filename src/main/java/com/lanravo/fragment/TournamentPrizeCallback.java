/*
 * Fetches a tournament for the replay screen and writes its total cash prize into the winner
 * field; failures are only logged.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Tournament;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class TournamentPrizeCallback extends LanravoCallback<Tournament> {
    private WatchReplayFragment fragment;

    TournamentPrizeCallback(WatchReplayFragment fragment, FragmentActivity context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void failure(LanravoError error) {
        Timber.e("Get Tournament error", error);
    }

    @Override
    public final void success(Tournament tournament) {
        // The prize is formatted with two decimals after a dollar sign; for example, a prize of
        // 12.5 shows as $12.50.
        this.fragment.winnerGetValue.setText(String.format("$%.2f", Float.valueOf(tournament.getTotalCashPrize())));
    }
}
