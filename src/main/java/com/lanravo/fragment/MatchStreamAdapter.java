/*
 * Stream adapter that keeps four listeners and hands them to the view holders it creates. The
 * three constructors differ only in how the base StreamAdapter starts: from a saved Bundle, empty,
 * or from a list of items. Each of them stores the same listeners. onCreateViewHolder maps the
 * view type to a layout and a holder subclass, passing each holder only the listeners its
 * constructor takes.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.stream.CompleteViewHolder.StreamButtonsListener;
import com.lanravo.stream.MatchStreamItemViewHolder;
import com.lanravo.stream.YourTurnViewHolder.CustomLeaderboardListener;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;
import com.lanravo.widget.StreamAdapter.MatchListener;
import com.lanravo.widget.StreamAdapter.ReplayListener;

import java.util.ArrayList;

/**
 * Stream adapter whose view holders are created with the listeners
 * given to it.
 */
final class MatchStreamAdapter extends StreamAdapter {

    /**
     * Given to your-turn and completed holders; like the other listeners it is stored without a
     * null check and passed on unchanged.
     */
    private MatchListener matchListener;
    /**
     * Used only by completed holders.
     */
    private ReplayListener replayListener;
    /**
     * Given to pending and completed holders.
     */
    private StreamButtonsListener streamButtonsListener;
    /**
     * Given to your-turn and completed holders.
     */
    private CustomLeaderboardListener leaderboardListener;

    public MatchStreamAdapter(final Bundle savedState,
                              final MatchListener matchListener,
                              final ReplayListener replayListener,
                              final StreamButtonsListener streamButtonsListener,
                              final CustomLeaderboardListener leaderboardListener) {
        super(savedState);
        this.matchListener = matchListener;
        this.replayListener = replayListener;
        this.streamButtonsListener = streamButtonsListener;
        this.leaderboardListener = leaderboardListener;
    }

    public MatchStreamAdapter(final MatchListener matchListener,
                              final ReplayListener replayListener,
                              final StreamButtonsListener streamButtonsListener,
                              final CustomLeaderboardListener leaderboardListener) {
        super();
        this.matchListener = matchListener;
        this.replayListener = replayListener;
        this.streamButtonsListener = streamButtonsListener;
        this.leaderboardListener = leaderboardListener;
    }

    public MatchStreamAdapter(final ArrayList<AdapterItem> items,
                              final MatchListener matchListener,
                              final ReplayListener replayListener,
                              final StreamButtonsListener streamButtonsListener,
                              final CustomLeaderboardListener leaderboardListener) {
        super(items);
        this.matchListener = matchListener;
        this.replayListener = replayListener;
        this.streamButtonsListener = streamButtonsListener;
        this.leaderboardListener = leaderboardListener;
    }

    //region Overrides: StreamAdapter
    @SuppressWarnings("unchecked")
    @Override
    public final StreamAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Stays null for any view type not covered by the four cases, and that null is what gets
        // returned.
        MatchStreamItemViewHolder holder = null;

        // View types: 1 pending, 2 completed, 3 cancelled, 4 rematch
        switch(viewType) {
            case MATCH_PENDING_TYPE:
                final View pendingView = inflate(parent, R.layout.stream_match_pending);
                holder = new PendingItemViewHolder(this, pendingView, streamButtonsListener);
                break;
            case MATCH_YOUR_TURN:
                // The your-turn type is shown with the rematch layout.
                final View yourTurnView = inflate(parent, R.layout.stream_match_rematch);
                holder = new YourTurnItemViewHolder(this, yourTurnView, matchListener, leaderboardListener);
                break;
            case MATCH_COMPLETED_TYPE:
                final View completedView = inflate(parent, R.layout.stream_match_completed);
                // Completed rows are the only ones that receive all four listeners.
                holder = new CompletedItemViewHolder(this, completedView, matchListener, replayListener, streamButtonsListener, leaderboardListener);
                break;
            case MATCH_CANCELED_TYPE:
                final View cancelledView = inflate(parent, R.layout.stream_match_cancelled);
                // Cancelled rows take no listeners, so their holder gets only the adapter and the
                // inflated view.
                holder = new CancelledItemViewHolder(this, cancelledView);
                break;
        }
        return holder;
    }
    //endregion

}
