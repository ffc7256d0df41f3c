/*
 * Shows the summary after a ticket offer is bought. newInstance packs the offer, tournament and
 * server purchase response into the arguments, onCreate unpacks them, and onCreateView fills in
 * the offer title, live event name, amount paid, entries bought and the server's remaining-entry
 * count. The confirm button goes to a DepositClickListener. Saving an account through
 * CaptureEmailListener pops two back-stack entries and asks HomeActivity for the PLAY tab. Back
 * pops one entry.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.PurchaseEntriesResponse;
import com.lanravo.model.Tournament;
import com.lanravo.model.Tournament.LiveEvent.TicketOffer;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.LanravoUserPreferences;

public class PurchaseEntriesConfirmFragment extends BaseHomeFragment implements CaptureEmailFragment.CaptureEmailListener, BackStackMonitor {

    private static final String ARG_PURCHASE_RESPONSE = ".purchaseResponse";
    private static final String ARG_TOURNAMENT = ".tournament";
    private static final String ARG_TICKETOFFER = ".liveevent";

    private PurchaseEntriesResponse purchaseResponse;
    private TicketOffer ticketOffer;
    private Tournament tournament;

    LanravoUserPreferences mPref;

    /**
     * Built when the fragment is constructed, holding this instance, and attached to the confirm
     * button in onCreateView.
     */
    private View.OnClickListener mOkayListener = new DepositClickListener(this);

    public PurchaseEntriesConfirmFragment() {

    }

    /**
     * Use this instead of the empty constructor, because onCreate reads all three parcelables from
     * the arguments and onCreateView dereferences each one.
     */
    public static PurchaseEntriesConfirmFragment newInstance(TicketOffer ticketOffer, Tournament tournament, PurchaseEntriesResponse result) {
        PurchaseEntriesConfirmFragment fragment = new PurchaseEntriesConfirmFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putParcelable(ARG_TICKETOFFER, ticketOffer);
        args.putParcelable(ARG_TOURNAMENT, tournament);
        args.putParcelable(ARG_PURCHASE_RESPONSE, result);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "Purchase Succeed";
    }

    @Override
    public void onAccountSaved() {
        // popBackStack() is called twice before the cast. Hosting this fragment in any activity other than
        // HomeActivity throws ClassCastException here.
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();

        ((HomeActivity) getActivity()).navigateHomeToTab(ReactHomeFragment.Tab.PLAY);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after one pop. ReactHomeFragment's onBackPressed returns false instead.
        getFragmentManager().popBackStack();

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance (or some other setArguments call) was used, so
        // these reads would then throw.
        Bundle args = getArguments();
        ticketOffer = args.getParcelable(ARG_TICKETOFFER);
        purchaseResponse = args.getParcelable(ARG_PURCHASE_RESPONSE);
        tournament = args.getParcelable(ARG_TOURNAMENT);

        mPref = LanravoUserPreferences.instance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skz_purchase_success, container, false);
        ((TextView) byId(view, R.id.tier_name)).setText(ticketOffer.getTitle());
        TextView purchase_amount = byId(view, R.id.purchase_amount);
        TextView purchased_entries = byId(view, R.id.purchased_entries);
        TextView total_entries = byId(view, R.id.total_entries);
        ((TextView) byId(view, R.id.live_event_name)).setText(tournament.getLiveEvent().getName());
        // The amount is passed to a format string resource, so its currency layout comes from the
        // resource.
        purchase_amount.setText(getString(R.string.skz_cash_deposit_format, ticketOffer.getAmount()));
        purchased_entries.setText(String.valueOf(ticketOffer.getEntries()));
        // Shows the count the server returned, not a local sum. PurchaseEntriesFragment instead
        // shows current entries plus offer entries as its projection.
        total_entries.setText(String.valueOf(purchaseResponse.getEntriesRemaining()));


        ((Button) byId(view, R.id.confirm_button)).setOnClickListener(mOkayListener);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed key/value pair before the superclass saves its own state. Nothing in this
        // class reads it back.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

}
