/*
 * List adapter that shows each live event ticket offer as a cell with tier name, price and entry
 * count, backed by the list given at construction. It stores the layout inflater in a static field
 * on PurchaseEntriesDialog, and getView uses that field, so the constructor must run before any
 * cell is built. Item ids are simply positions.
 */
package com.lanravo.fragment.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.Tournament;
import com.lanravo.util.FontManager;
import com.lanravo.util.ViewUtils;

import java.util.List;

final class TicketOfferAdapter extends BaseAdapter {
    private List<Tournament.LiveEvent.TicketOffer> offers;
    private PurchaseEntriesDialog dialog;

    public TicketOfferAdapter(PurchaseEntriesDialog dialog, Context context, List offers) {
        this.dialog = dialog;
        // The raw List is assigned unchecked, so its elements must be TicketOffer objects or the
        // cast in getView fails.
        this.offers = offers;
        PurchaseEntriesDialog.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return offers.size();
    }

    @Override
    public final Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and inflation happens only when none is supplied. Every text
        // is rewritten below, so old values never show.
        if (convertView == null) {
            // With a null parent, the layout root's own layout params are ignored.
            convertView = PurchaseEntriesDialog.inflater.inflate(
                    R.layout.dialog_cell_ticket_offer, null);
        }

        TextView tierName = ViewUtils.byId(convertView, R.id.tier_name);
        TextView amount = ViewUtils.byId(convertView, R.id.amount);
        TextView numEntries = ViewUtils.byId(convertView, R.id.entries);

        Tournament.LiveEvent.TicketOffer info = offers.get(position);

        tierName.setText(info.getTitle());
        // The amount is formatted to two decimals before cashSpan styles it. For example, 4.5
        // becomes "$4.50".
        amount.setText(FontManager.cashSpan(dialog.mContext, String.format("$%.2f", info.getAmount())));
        numEntries.setText(String.format(dialog.getString(R.string.skz_entry_number_format), info.getEntries()));

        return convertView;
    }
}
