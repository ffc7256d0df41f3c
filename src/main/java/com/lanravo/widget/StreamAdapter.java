package com.lanravo.widget;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanravo.model.Match;
import com.lanravo.stream.MatchType;

import java.util.Collection;

/**
 * Binding is delegated to each ViewHolder. Items come from mItems in adapter order.
 */
public abstract class StreamAdapter extends AbstractStateSavingAdapter<AdapterItem, StreamAdapter.ViewHolder> {
    // Header Item type
    public static final int HEADER_ITEM_TYPE = 0;
    // Basic separator for buffer items
    public static final int SEPARATOR = 100;

    // The match types for the active stream
    public static final int MATCH_PENDING_TYPE = 1;
    /**
     * Match view types are 1 to 5, and must stay distinct from the header, separator and other
     * types.
     */
    public static final int MATCH_COMPLETED_TYPE = 2;
    public static final int MATCH_CANCELED_TYPE = 3;
    public static final int MATCH_YOUR_TURN = 4;
    public static final int MATCH_PENDING_TURN_TYPE = 5;

    /**
     * The other types use widely spaced values (10, 20, 100, 1000), so none overlaps the match
     * types.
     */
    public static final int TICKETZ_PROGRESS_TYPE = 1000;

    public static final int MATCH_CODE_BUTTON = 10;
    public static final int HEADER_BOUNCY_ARROW = 20;

    // The handler for match actions
    public interface MatchListener {
        void launchMatch(Match match);
        void deleteAndRefreshMatches(String reason);
    }

    // The handler for more actions
    public interface MoreListener {
        void launchMore(MatchType more);
    }

    // The handler for match replays
    public interface ReplayListener {
        void launchReplay(Match match);
    }

    /**
     * The Stream view holder - serves as our view holder for the embedded
     * views. Not abstract, so custom view holders can override what they truly
     * need
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; subclasses override it to fill their views.
         */
        public void bind(int position, AdapterItem item) {
        }
    }

    public StreamAdapter() {
        super();
    }

    public StreamAdapter(Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    public StreamAdapter(Collection<AdapterItem> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes mItems directly, so holders see items in list order.
        holder.bind(position, mItems.get(position));
    }
}
