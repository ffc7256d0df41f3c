/*
 * Adapter for the match stream list. It maps each stream view type to its layout and view holder,
 * and hands each holder only the listeners it uses. Item storage and view-state handling come from
 * the base StreamAdapter, which each constructor seeds differently. The fragment reference is kept
 * so the ticketz progress row's click listener can reach the fragment manager.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.stream.CancelledViewHolder;
import com.lanravo.stream.CompleteViewHolder;
import com.lanravo.stream.HeaderStreamItemViewHolder;
import com.lanravo.stream.PendingViewHolder;
import com.lanravo.stream.TicketzProgressViewHolder;
import com.lanravo.stream.YourTurnViewHolder;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

import java.util.ArrayList;

final class MatchStreamAdapter2 extends StreamAdapter {
    /**
     * Package-visible so TicketzHomeClickListener can open the next screen through this fragment.
     */
    final MatchStreamFragment fragment;
    private StreamAdapter.MatchListener matchListener;
    private StreamAdapter.ReplayListener replayListener;
    private StreamAdapter.MoreListener moreListener;
    private CompleteViewHolder.StreamButtonsListener streamButtonsListener;
    private YourTurnViewHolder.CustomLeaderboardListener leaderboardListener;

    /**
     * Seeds the base adapter with saved view states.
     */
    public MatchStreamAdapter2(MatchStreamFragment fragment, Bundle viewStates, StreamAdapter.MatchListener matchListener, StreamAdapter.ReplayListener replayListener, StreamAdapter.MoreListener moreListener, CompleteViewHolder.StreamButtonsListener streamButtonsListener, YourTurnViewHolder.CustomLeaderboardListener leaderboardListener) {
        super(viewStates);
        this.fragment = fragment;
        this.matchListener = matchListener;
        this.replayListener = replayListener;
        this.moreListener = moreListener;
        this.streamButtonsListener = streamButtonsListener;
        this.leaderboardListener = leaderboardListener;
    }

    /**
     * Starts with the base adapter's default contents.
     */
    public MatchStreamAdapter2(MatchStreamFragment fragment, StreamAdapter.MatchListener matchListener, StreamAdapter.ReplayListener replayListener, StreamAdapter.MoreListener moreListener, CompleteViewHolder.StreamButtonsListener streamButtonsListener, YourTurnViewHolder.CustomLeaderboardListener leaderboardListener) {
        super();
        this.fragment = fragment;
        this.matchListener = matchListener;
        this.replayListener = replayListener;
        this.moreListener = moreListener;
        this.streamButtonsListener = streamButtonsListener;
        this.leaderboardListener = leaderboardListener;
    }

    /**
     * Starts with a prebuilt item list, such as the one MatchStreamLoader2 returns.
     */
    public MatchStreamAdapter2(MatchStreamFragment fragment, ArrayList<AdapterItem> items, StreamAdapter.MatchListener matchListener, StreamAdapter.ReplayListener replayListener, StreamAdapter.MoreListener moreListener, CompleteViewHolder.StreamButtonsListener streamButtonsListener, YourTurnViewHolder.CustomLeaderboardListener leaderboardListener) {
        super(items);
        this.fragment = fragment;
        this.matchListener = matchListener;
        this.replayListener = replayListener;
        this.moreListener = moreListener;
        this.streamButtonsListener = streamButtonsListener;
        this.leaderboardListener = leaderboardListener;
    }

    @Override
    public StreamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type that has no case below.
        StreamAdapter.ViewHolder viewHolder = null;
        View v;

        switch (viewType) {
            case HEADER_ITEM_TYPE:
                v = inflate(parent, R.layout.stream_header);
                // Header rows get only the "more" listener.
                viewHolder = new HeaderStreamItemViewHolder(v, this.moreListener);
                break;
            case MATCH_PENDING_TYPE:
                v = inflate(parent, R.layout.stream_match_pending);
                // Pending rows get only the stream buttons listener.
                viewHolder = new PendingViewHolder(v, this.streamButtonsListener);
                break;
            case MATCH_COMPLETED_TYPE:
                v = inflate(parent, R.layout.stream_match_completed);
                // Completed rows get every listener except the "more" listener.
                viewHolder = new CompleteViewHolder(v, this.matchListener, this.replayListener, this.streamButtonsListener, this.leaderboardListener);
                break;
            case MATCH_CANCELED_TYPE:
                v = inflate(parent, R.layout.stream_match_cancelled);
                // Cancelled rows take no listener.
                viewHolder = new CancelledViewHolder(v);
                break;
            case MATCH_YOUR_TURN:
                v = inflate(parent, R.layout.stream_match_rematch);
                // Your-turn rows get the match and leaderboard listeners.
                viewHolder = new YourTurnViewHolder(v, this.matchListener, this.leaderboardListener);
                break;
            case SEPARATOR:
                v = inflate(parent, R.layout.spacer);
                // Separators use the base holder with the spacer layout.
                viewHolder = new StreamAdapter.ViewHolder(v);
                break;
            case TICKETZ_PROGRESS_TYPE:
                v = inflate(parent, R.layout.layout_ticketz_progress);
                // A new click listener is attached to each ticketz progress view when its holder
                // is created.
                TicketzHomeClickListener ticketzHomeCL = new TicketzHomeClickListener(this);
                v.setOnClickListener(ticketzHomeCL);
                viewHolder = new TicketzProgressViewHolder(v);
                break;
        }

        return viewHolder;
    }
}
