/*
 * Lists tournaments by category and routes each card action: launching, subscribing, opening one
 * category alone, and entering a match code. onCreateView wires the RecyclerView and calls
 * loadTournaments; its callback calls showCategories, which builds the header, card and code
 * items. Launching a live event with too few entries stores the event in liveEvent and opens
 * PurchaseEntriesDialog. The dialog's confirmPurchase then fetches the store, and
 * PurchaseStoreCallback reads liveEvent to open checkout. Dialog buttons pass their work to small
 * listener and callback classes, which call back into this fragment.
 */
package com.lanravo.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.activity.LanravoActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.PurchaseEntriesDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.tournament.TournamentAdapter;
import com.lanravo.tournament.TournamentHeaderItem;
import com.lanravo.tournament.TournamentInputCodeItem;
import com.lanravo.tournament.TournamentItem;
import com.lanravo.util.MatchJoinController;
import com.lanravo.widget.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tournament list: each category's header and cards, then the match-code button. With a
 * "type" argument it lists that category alone. HomeActivity.gotoDestination opens it by name.
 */
public class TournamentListFragment extends RecyclerViewFragment implements TournamentAdapter.TournamentListener,
        PurchaseEntriesDialog.PurchaseEntriesListener {

    // The live event whose entries are being bought.
    Tournament liveEvent;

    /**
     * The type is kept in the arguments bundle so it survives recreation. A null type lists every
     * category.
     */
    public static TournamentListFragment newInstance(String type) {
        TournamentListFragment fragment = new TournamentListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_list, container, false);
        // An adapter from an earlier view is reattached by setRecyclerView before the new
        // categories arrive.
        setRecyclerView(byId(view, R.id.tournament_list));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every new view fetches the categories again, so the list refreshes each time the view is
        // recreated.
        loadTournaments();
        return view;
    }

    final void loadTournaments() {
        ApiClient.getInstance(getActivity()).api().getTournamentCategories(new TournamentListCallback(this));
    }

    final void showCategories(TournamentCategory[] categories) {
        // With no arguments or no type, every category passes. Otherwise only categories whose
        // type equals it, compared case-sensitively, are kept.
        String type = getArguments() == null ? null : getArguments().getString("type");
        List<AdapterItem> items = new ArrayList<>();
        for (TournamentCategory category : categories) {
            if (type == null || type.equals(category.getType())) {
                // The header gets the category's full tournament count, for example 3 for a
                // category holding three cards.
                items.add(new TournamentHeaderItem(category.getType(), category.getName(), category.getTournaments().size()));
                for (Tournament tournament : category.getTournaments()) {
                    items.add(new TournamentItem(category, tournament));
                }
            }
        }
        // The code-entry item always closes the list, even when no category matched the type.
        items.add(new TournamentInputCodeItem());
        // Each load builds a new adapter instead of updating the old one.
        setAdapter(new TournamentAdapter(items, this, false));
    }

    @Override
    public void launchTournament(Tournament t) {
        // A live event first sells the entries it requires when the player holds too few.
        if (t.isLiveEvent() && t.getLiveEvent().getEntries() < t.getEntries_required()) {
            // Kept for PurchaseStoreCallback, which reads it when the store reply arrives. A later
            // live-event launch overwrites it.
            liveEvent = t;
            PurchaseEntriesDialog dialog = PurchaseEntriesDialog.newInstance(t.getLiveEvent());
            dialog.setContect(getActivity());
            dialog.setPurchaseEntriesListener(this);
            dialog.show(getFragmentManager());
        } else {
            // The cast requires the hosting activity to be a LanravoActivity; any other activity
            // throws ClassCastException here.
            MatchJoinController.startMatch(t, null, (LanravoActivity) getActivity());
        }
    }

    @Override
    public void showSubscribeDialog(Tournament t) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setMessage(R.string.skz_subscribe_message_p1);
        dlg.setPositiveButton("Yes", new SubscribeClickListener(this, t));
        dlg.setNegativeButton("No", null);
        dlg.create().show();
    }

    @Override
    public void launchMore(String tournamentType) {
        // Opens a new instance of this fragment filtered to that category type.
        navigateTo(newInstance(tournamentType));
    }

    @Override
    public void inputTournamentCode() {
        EditText code = new EditText(getActivity());
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setTitle(R.string.skz_enter_tournament_code);
        dlg.setView(code);
        // The same EditText goes to the listener, which reads its text only when OK is pressed.
        dlg.setPositiveButton(android.R.string.ok, new TournamentCodeClickListener(this, code));
        dlg.setNegativeButton(android.R.string.cancel, null);
        dlg.create().show();
    }

    @Override
    public void confirmPurchase(Tournament.LiveEvent.TicketOffer offer) {
        // The store names the stored card and the PayPal account the checkout offers.
        ApiClient.getInstance(getActivity()).api().getStore(new PurchaseStoreCallback(this, offer));
    }
}
