package com.lanravo.fragment.dialog;

import com.lanravo.model.Tournament$LiveEvent$TicketOffer;

/**
 * Interface to be implemented by the parenting Fragment or Activity
 */
public interface PurchaseEntriesDialog$PurchaseEntriesListener {

    /**
     * Receives the ticket offer that was confirmed in the dialog.
     */
    public void confirmPurchase(Tournament$LiveEvent$TicketOffer offer);

}
