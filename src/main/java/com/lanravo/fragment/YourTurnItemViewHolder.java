package com.lanravo.fragment;

import android.view.View;

import com.lanravo.stream.YourTurnViewHolder;
import com.lanravo.stream.YourTurnViewHolder.CustomLeaderboardListener;
import com.lanravo.widget.StreamAdapter.MatchListener;

/**
 * Convenience-extended {@link com.lanravo.stream.YourTurnViewHolder}.
 */
final class YourTurnItemViewHolder extends YourTurnViewHolder {

    /**
     * Constructor. Holds extended functionality for the SDK's default
     * view in this layout.
     *
     * @param adapter the parent {@link MatchStreamAdapter} for this ViewHolder.
     * @param itemView this ViewHolder's root view in the layout.
     * @param matchListener the {@link MatchListener} for this layout.
     * @param leaderboardListener the {@link CustomLeaderboardListener} for this layout
     */
    YourTurnItemViewHolder(final MatchStreamAdapter adapter, final View itemView,
                           final MatchListener matchListener, final CustomLeaderboardListener leaderboardListener) {
        // Only the item view and the two listeners reach YourTurnViewHolder. setBackground below
        // does nothing, so showSeparator has no effect on these rows.
        super(itemView, matchListener, leaderboardListener);
    }

    //region Overrides: MatchStreamItemViewHolder
    @Override
    public final void setBackground(boolean showSeparator) {
        // Do Nothing
    }
    //endregion

}
