package com.lanravo.fragment;

import android.view.View;

import com.lanravo.stream.CancelledViewHolder;

/**
 * Convenience-extended {@link com.lanravo.stream.CancelledViewHolder}.
 */
final class CancelledItemViewHolder extends CancelledViewHolder {

    /**
     * Constructor. Holds extended functionality for the SDK's default
     * view in this layout.
     *
     * @param adapter the parent {@link MatchStreamAdapter} for this ViewHolder.
     * @param itemView this ViewHolder's root view in the layout.
     */
    CancelledItemViewHolder(final MatchStreamAdapter adapter, final View itemView) {
        // Only the item view reaches CancelledViewHolder. setBackground below ignores
        // showSeparator.
        super(itemView);
    }

    //region Overrides: MatchStreamItemViewHolder
    @Override
    public final void setBackground(final boolean showSeparator) {
        // Do nothing
    }
    //endregion

}
