package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback that finds the cheapest Z tournament of the received categories
 *
 */
final class TournamentCategoriesCallback implements Callback<TournamentCategory[]> {
    private HelpFragment fragment;
    private FragmentManager fragmentManager;

    TournamentCategoriesCallback(final HelpFragment helpFragment, final FragmentManager fragmentManager) {
        this.fragment = helpFragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void failure(final RetrofitError retrofitError) {
        // Failure clears any earlier pick before the modal goes.
        fragment.minCostTournament = null;
        ProgressModalDialog.dismiss(fragmentManager);
    }

    @Override
    public final void success(final TournamentCategory[] tournamentCategories, final Response response) {
        // minFee starts at Integer.MAX_VALUE, so the first Z tournament becomes the pick. A later
        // one, in any Z category, replaces it only with a strictly lower fee, so ties keep the
        // earlier one.
        int minFee = Integer.MAX_VALUE;
        for (final TournamentCategory category : tournamentCategories) {
            // The type match ignores case, so "z" counts too.
            if (category.getType().equalsIgnoreCase("Z")) {
                for (final Tournament tournament : category.getTournaments()) {
                    if (tournament.getZFee() < minFee) {
                        minFee = tournament.getZFee();
                        fragment.minCostTournament = tournament;
                    }
                }
            }
        }
        // The modal is dismissed only after every category was scanned.
        ProgressModalDialog.dismiss(fragmentManager);
    }

}
