package com.lanravo.stream;

import android.view.View;

/**
 * Opens the tournaments list for the row's match. The holder's streamButtonsListener must be set.
 */
final class CompleteTournamentsClickListener implements View.OnClickListener {

    private CompleteViewHolder holder;
    private MatchStreamItem item;

    CompleteTournamentsClickListener(CompleteViewHolder holder, MatchStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.streamButtonsListener.showTournamentsList(item.match);
    }
}
