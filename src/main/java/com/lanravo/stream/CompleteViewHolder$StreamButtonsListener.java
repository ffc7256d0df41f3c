package com.lanravo.stream;

import com.lanravo.model.Match;

/**
 * Callbacks from the buttons of a completed stream item
 */
public interface CompleteViewHolder$StreamButtonsListener {

    /**
     * Show the tournaments list for the given match
     *
     * @param match Match whose button was clicked
     */
    void showTournamentsList(Match match);

    /**
     * Show replays for the given match
     *
     * @param match Match whose replays are shown
     */
    void showReplays(Match match);
}
