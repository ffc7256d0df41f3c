package com.lanravo.fragment;

import android.view.View;

import com.lanravo.stream.CompleteViewHolder;
import com.lanravo.stream.CompleteViewHolder.StreamButtonsListener;
import com.lanravo.stream.YourTurnViewHolder.CustomLeaderboardListener;
import com.lanravo.widget.StreamAdapter.MatchListener;
import com.lanravo.widget.StreamAdapter.ReplayListener;

/**
 * Convenience-extended {@link com.lanravo.stream.CompleteViewHolder}.
 */
final class CompletedItemViewHolder extends CompleteViewHolder {

    /**
     * Constructor. Holds extended functionality for the SDK's default
     * view in this layout.
     *
     * @param adapter the parent {@link MatchStreamAdapter} for this ViewHolder.
     * @param itemView this ViewHolder's root view in the layout.
     * @param matchListener the {@link MatchListener} for this layout.
     * @param replayListener the {@link ReplayListener} for this layout.
     * @param streamButtonsListener the {@link StreamButtonsListener} for this layout.
     * @param leaderboardListener the {@link CustomLeaderboardListener} for this layout
     */
    CompletedItemViewHolder(final MatchStreamAdapter adapter, final View itemView,
                            final MatchListener matchListener,
                            final ReplayListener replayListener,
                            final StreamButtonsListener streamButtonsListener,
                            final CustomLeaderboardListener leaderboardListener) {
        // All four listeners are passed through in the order CompleteViewHolder takes them: match,
        // replay, stream buttons, leaderboard. The adapter argument stays here. Like the other
        // rows, setBackground ignores showSeparator.
        super(itemView, matchListener, replayListener, streamButtonsListener, leaderboardListener);
    }

    //region Overrides: MatchStreamItemViewHolder
    @Override
    public final void setBackground(final boolean showSeparator) {
        // Do Nothing
    }
    //endregion

}
