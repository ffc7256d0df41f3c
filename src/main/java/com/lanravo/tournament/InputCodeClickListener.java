/*
 * Forwards each click on its view to the listener's inputTournamentCode callback, which takes no
 * arguments.
 */
package com.lanravo.tournament;

import android.view.View;

final class InputCodeClickListener implements View.OnClickListener {

    private TournamentAdapter.TournamentListener listener;

    InputCodeClickListener(TournamentInputCodeButtonHolder holder, TournamentAdapter.TournamentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.inputTournamentCode();
    }
}
