/*
 * Returns the categories requested by TournamentListFragment.loadTournaments to showCategories,
 * which filters them by the fragment's type and rebuilds the adapter. The same path serves the
 * reload after a subscription.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.TournamentCategory;

import retrofit.LanravoError;

/**
 * Fills the tournament list with the categories received.
 */
final class TournamentListCallback extends LanravoCallback<TournamentCategory[]> {
    private TournamentListFragment fragment;

    TournamentListCallback(TournamentListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void failure(LanravoError error) {
    }

    @Override
    public void success(TournamentCategory[] categories) {
        fragment.showCategories(categories);
    }
}
