/*
 * Purchase button handler that confirms the selected ticket offer through the dialog's listener
 * and then closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.model.Tournament;

final class TicketPurchaseClickListener implements View.OnClickListener {
    private PurchaseEntriesDialog dialog;
    private Tournament.LiveEvent event;

    TicketPurchaseClickListener(PurchaseEntriesDialog dialog, Tournament.LiveEvent event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.mListener != null && event != null) {
            // An out-of-range selection falls back to the first offer. For example, with 3 offers,
            // a selectedPos of -1 or 3 becomes 0.
            if (dialog.selectedPos < 0 || dialog.selectedPos > event.getTicket_offers().size() - 1) {
                dialog.selectedPos = 0;
            }
            dialog.mListener.confirmPurchase(event.getTicket_offers().get(dialog.selectedPos));
        }
        // Dismissal runs whether or not a purchase was confirmed.
        dialog.getDialog().dismiss();
    }
}
