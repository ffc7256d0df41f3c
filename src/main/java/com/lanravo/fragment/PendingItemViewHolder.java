package com.lanravo.fragment;

import android.view.View;

import com.lanravo.stream.CompleteViewHolder.StreamButtonsListener;
import com.lanravo.stream.PendingViewHolder;

/**
 * Convenience-extended {@link com.lanravo.stream.PendingViewHolder}.
 */
final class PendingItemViewHolder extends PendingViewHolder {

    /**
     * Constructor. Holds extended functionality for the SDK's default
     * view in this layout.
     *
     * @param adapter the parent {@link MatchStreamAdapter} for this ViewHolder.
     * @param itemView this ViewHolder's root view in the layout.
     * @param streamButtonsListener the {@link StreamButtonsListener} for this layout.
     */
    PendingItemViewHolder(final MatchStreamAdapter adapter, final View itemView,
                          final StreamButtonsListener streamButtonsListener) {
        // Only the item view and the stream buttons listener reach PendingViewHolder.
        // setBackground below ignores showSeparator.
        super(itemView, streamButtonsListener);
    }

    //region Overrides: MatchStreamItemViewHolder
    @Override
    public final void setBackground(final boolean showSeparator) {
        // Do Nothing
    }
    //endregion

}
