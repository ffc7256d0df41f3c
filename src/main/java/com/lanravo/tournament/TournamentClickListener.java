/*
 * Handles a tap on a tournament row: launches the tournament when its live event can start, else
 * shows the subscribe dialog if it needs zero entries.
 */
package com.lanravo.tournament;

import android.view.View;

import java.util.Date;

final class TournamentClickListener implements View.OnClickListener {
    private TournamentViewHolder viewHolder;

    TournamentClickListener(TournamentViewHolder holder) {
        viewHolder = holder;
    }

    @Override
    public final void onClick(View v) {
        long now = new Date().getTime();
        // ignore clicks that come within a second of the last one
        if (now - viewHolder.lastClickTime >= 1000) {
            // The time is stored before the checks, so a tap that triggers neither action still
            // starts a new one-second lockout.
            viewHolder.lastClickTime = now;
            if (viewHolder.mTournament != null && viewHolder.isCanStartLiveEvent()) {
                viewHolder.listener.launchTournament(viewHolder.mTournament);
            } else if (!viewHolder.isCanStartLiveEvent() && viewHolder.mTournament != null && viewHolder.mTournament.getEntries_required() == 0) {
                viewHolder.listener.showSubscribeDialog(viewHolder.mTournament);
            }
        }
    }
}
