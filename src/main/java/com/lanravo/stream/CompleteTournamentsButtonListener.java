package com.lanravo.stream;

import android.view.View;

/**
 * Same action as CompleteTournamentsClickListener: it shows the tournaments list for the row's
 * match.
 */
final class CompleteTournamentsButtonListener implements View.OnClickListener {

    private CompleteViewHolder holder;
    private MatchStreamItem item;

    CompleteTournamentsButtonListener(CompleteViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.streamButtonsListener.showTournamentsList(item.match);
    }
}
