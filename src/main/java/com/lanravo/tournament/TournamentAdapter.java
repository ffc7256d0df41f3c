/*
 * Recycler adapter that renders a mixed list of AdapterItem rows: category headers, tournament
 * cards, a code-entry button, a bouncy-arrow banner and spacers. onCreateViewHolder picks a layout
 * and holder class from the view type, and onBindViewHolder hands the item at that position to the
 * holder's bind. Each holder casts its item, so the view type used for a position must belong to
 * an item that holder can cast. The TournamentListener given at construction is shared by every
 * holder that raises user actions. Items come either from a collection or from a saved-state
 * bundle, through the base class.
 */
package com.lanravo.tournament;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Tournament;
import com.lanravo.widget.AbstractStateSavingAdapter;
import com.lanravo.widget.AdapterItem;

import java.util.Collection;

public class TournamentAdapter extends AbstractStateSavingAdapter<AdapterItem, TournamentAdapter.TournamentListViewHolder> {
    /**
     * View-type ids that items return from getViewType. They only need to be distinct, because any
     * id not listed here falls back to a spacer.
     */
    public static final int SEPARATOR = 100;
    public static final int HEADER_ITEM_TYPE = 0;
    public static final int MATCH_CODE_BUTTON = 10;
    public static final int HEADER_BOUNCY_ARROW = 20;
    public static final int TOURNAMENT_ITEM_TYPE = 4;
    private final TournamentListener mTournamentListener;
    /**
     * When true, tournament cards are inflated and then have their layout background removed.
     */
    private final boolean mHideCardBackground;



    public TournamentAdapter(Bundle savedInstanceState, TournamentListener tournamentListener, boolean hideCardBackground) {
        super(savedInstanceState);
        mTournamentListener = tournamentListener;
        mHideCardBackground = hideCardBackground;
    }

    public TournamentAdapter(Collection<? extends AdapterItem> games, TournamentListener tournamentListener, boolean hideCardBackground) {
        super(games);
        mTournamentListener = tournamentListener;
        mHideCardBackground = hideCardBackground;
    }

    @Override
    public void onBindViewHolder(TournamentListViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public TournamentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TournamentListViewHolder viewHolder;

        switch (viewType){
            case HEADER_BOUNCY_ARROW:
                View bouncyView = inflate(parent, R.layout.tournament_bouncy_arrow);
                viewHolder = new TournamentBouncyArrowHolder(bouncyView);
                break;
            case MATCH_CODE_BUTTON:
                View codeButtonView = inflate(parent, R.layout.tournament_select_by_id_button);
                viewHolder = new TournamentInputCodeButtonHolder(codeButtonView, mTournamentListener);
                break;

            case HEADER_ITEM_TYPE:
                View headerView = inflate(parent, R.layout.tournament_card_header);
                viewHolder = new TournamentHeaderViewHolder(headerView, mTournamentListener);
                break;
            case TOURNAMENT_ITEM_TYPE:
                View tournamentView = inflate(parent, R.layout.tournament_card);
                if (mHideCardBackground) {
                    tournamentView.setBackgroundDrawable(null);
                }
                viewHolder = new TournamentViewHolder(tournamentView, mTournamentListener);
                break;
            // Unknown view types also land here, so an unexpected type yields an empty spacer
            // instead of an exception.
            case SEPARATOR:
            default:
                View v = inflate(parent, R.layout.spacer);
                viewHolder = new SpacerViewHolder(this, v);
        }

        return viewHolder;

    }

    /**
     * Callbacks the holders raise for user actions. The adapter only passes the listener through,
     * and it may be null; every holder that uses it then skips wiring its clicks.
     */
    public interface TournamentListener {
        void launchTournament(Tournament t);
        void showSubscribeDialog(Tournament t);
        void launchMore(String tournamentType);
        void inputTournamentCode();
    }

    /**
     * Base for every row holder. bind receives the item at the bound position and must cast it to
     * the type it expects.
     */
    public static abstract class TournamentListViewHolder extends RecyclerView.ViewHolder {

        public TournamentListViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(AdapterItem item);
    }
}
