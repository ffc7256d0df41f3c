package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.EventSubscription;

import retrofit.LanravoError;

/**
 * Reloads the tournament list once the subscription is kept, so the event's card shows it.
 */
final class SubscribeCallback extends LanravoCallback<EventSubscription> {
    private TournamentListFragment fragment;

    SubscribeCallback(TournamentListFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void failure(LanravoError error) {
    }

    @Override
    public void success(EventSubscription subscription) {
        fragment.loadTournaments();
    }
}
