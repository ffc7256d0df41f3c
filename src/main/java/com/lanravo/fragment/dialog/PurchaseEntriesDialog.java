package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lanravo.R;
import com.lanravo.model.Tournament;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

/**
 * Show a purchase entry dialog for a live event
 */
public class PurchaseEntriesDialog extends DialogFragment {

    /**
     * Bundle key shared by newInstance and onCreateDialog; both must use this constant for the
     * live event to round-trip.
     */
    private static final String ARG_OFFERS_CODE = ".liveEvent";

    public static final String TAG = PurchaseEntriesDialog.class.getCanonicalName();

    static LayoutInflater inflater = null;

    int selectedPos;
    PurchaseEntriesDialog.PurchaseEntriesListener mListener;
    Context mContext;


    public PurchaseEntriesDialog() {
        // Maintains a "null" constructor for the default Fragment Functionality
    }

    /**
     * Creates a new PurchaseEntriesDialog instance bundling the required arguments into the arguments Bundle
     *
     * @param offers the live event whose ticket offers are shown
     * @return the new dialog
     */
    public static PurchaseEntriesDialog newInstance(Tournament.LiveEvent offers) {
        // Define a dialog
        PurchaseEntriesDialog d = new PurchaseEntriesDialog();

        // Construct an arguments bundle
        Bundle args = new Bundle();

        // Set arguments for this dialog
        d.setArguments(args);

        // The event is stored after setArguments, so the fragment must keep this same Bundle
        // instance for onCreateDialog to see it.
        args.putParcelable(ARG_OFFERS_CODE, offers);

        return d;
    }//newInstance

    /**
     * Builds the dialog from the purchase layout. The list gets an adapter only when the bundled
     * live event is present.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Setup the Alert Dialog builder
        AlertDialog.Builder mAddContactDialogBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Get the LayoutInflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Pull the arguments from the Bundle
        Bundle args = getArguments();

        // Create a layout view using the inflater
        View dialogView = inflater.inflate(R.layout.dialog_purchase_entries, null);
        // Get a reference to the list
        ListView matchTiers = ViewUtils.byId(dialogView, R.id.match_tiers);
        // Get a reference to the buttons at the bottom of the dialog
        Button cancelButton = ViewUtils.byId(dialogView, R.id.cancel_purchase_button);
        Button confirmButton = ViewUtils.byId(dialogView, R.id.confirm_purchase_button);
        // Null if newInstance was given null. The list is then left without an adapter, but both
        // buttons are still wired, and the confirm listener receives null.
        Tournament.LiveEvent liveEvent = args.getParcelable(ARG_OFFERS_CODE);
        // Ensure our liveEvent is not NULL
        if (liveEvent != null) {
            // Only the event's valid offers are listed, not every offer.
            TicketOfferAdapter offersAdapter = new TicketOfferAdapter(this, getActivity(), liveEvent.getValidOffers());
            // Pass the ticket offers to the adapter
            matchTiers.setAdapter(offersAdapter);
        }//if
        // Define the click listener within the ListView
        matchTiers.setOnItemClickListener(new TicketOfferItemClickListener(this));
        // Set the 2 click listeners
        confirmButton.setOnClickListener(new TicketPurchaseClickListener(this, liveEvent));
        cancelButton.setOnClickListener(new PurchaseEntriesDismissClickListener(this));
        // Add a view to the Dialog Builder
        mAddContactDialogBuilder.setView(dialogView);
        // Return the built Dialog
        return mAddContactDialogBuilder.create();
    }//onCreateDialog

    /**
     * Sets the context for this particular fragment/dialog
     * This is generally called by the parenting fragment or activity
     *
     * @param context
     */
    public void setContect(Context context) {
        this.mContext = context;
    }//setContext

    /**
     * Assign the listener that is notified when a ticket offer purchase is confirmed.
     *
     * @param listener
     */
    public void setPurchaseEntriesListener(PurchaseEntriesDialog.PurchaseEntriesListener listener) {
        // A plain field, not kept in the arguments. A fragment recreated by the system starts with
        // no listener, so the caller has to set it again.
        this.mListener = listener;
    }

    /**
     * Shows this dialog, first dismissing any dialog already shown under the same tag.
     */
    public void show(FragmentManager fragmentManager) {
        // With a null manager only a warning is logged and nothing is shown.
        if (fragmentManager != null) {
            // Check if we are already showing a fragment of this type
            Fragment oldFragment = fragmentManager.findFragmentByTag(TAG);
            // If the dialog is on the screen, dismiss it
            if ((oldFragment != null) && (oldFragment instanceof DialogFragment)) {
                ((DialogFragment) oldFragment).dismiss();
            }//if

            // Shown under TAG so that the next call can find this instance and dismiss it first.
            this.show(fragmentManager, TAG);
        } else {
            Timber.w("FragmentManager == null, cannot show GeneralAlertDialog!");
        }//if/else
    }//show


/**
 * Interface to be implemented by the parenting Fragment or Activity
 */
public interface PurchaseEntriesListener {

    /**
     * Receives the ticket offer that was confirmed in the dialog.
     */
    public void confirmPurchase(Tournament.LiveEvent.TicketOffer offer);

}
}//PurchaseEntriesDialog
