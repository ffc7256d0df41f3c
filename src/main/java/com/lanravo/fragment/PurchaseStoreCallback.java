/*
 * Connects the store request from TournamentListFragment.confirmPurchase to the checkout screen.
 * The callback holds the fragment and the chosen offer; when the store arrives, it adds the
 * store's card and PayPal data and the fragment's liveEvent.
 */
package com.lanravo.fragment;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Store;
import com.lanravo.model.Tournament;

import retrofit.LanravoError;

/**
 * Opens the checkout of the confirmed ticket offer with the store's stored card and PayPal account.
 */
final class PurchaseStoreCallback extends LanravoCallback<Store> {
    private TournamentListFragment fragment;
    private Tournament.LiveEvent.TicketOffer offer;

    PurchaseStoreCallback(TournamentListFragment fragment, Tournament.LiveEvent.TicketOffer offer) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void failure(LanravoError error) {
    }

    @Override
    public void success(Store store) {
        // liveEvent is read when the reply arrives, so it is whatever launchTournament set last,
        // not a copy taken when the request was made.
        fragment.navigateTo(PurchaseEntriesFragment.newInstance(offer, store.getStoredCard(), fragment.liveEvent, store.getPaypal()));
    }
}
