/*
 * Marks the tapped ticket offer as selected. It gives every visible cell the plain border, gives
 * the tapped cell the selected border, and stores its position for the purchase button.
 */
package com.lanravo.fragment.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;

final class TicketOfferItemClickListener implements AdapterView.OnItemClickListener {
    private PurchaseEntriesDialog dialog;

    TicketOfferItemClickListener(PurchaseEntriesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // getChildCount covers only the rows currently laid out, not every item in the adapter.
        for (int i = 0; i < parent.getChildCount(); i++) {
            LinearLayout cell = ViewUtils.byId(parent.getChildAt(i), R.id.ticket_cell);
            cell.setBackgroundResource(R.drawable.purchase_cell_border);
        }
        LinearLayout cell = ViewUtils.byId(view, R.id.ticket_cell);
        cell.setBackgroundResource(R.drawable.purchase_cell_border_selected);

        // This adapter position is what the purchase handler uses to pick the offer.
        dialog.selectedPos = position;
    }
}
