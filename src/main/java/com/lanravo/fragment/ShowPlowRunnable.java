/*
 * Posted to the UI thread by GetMatchCallback once the match is completed; it pops the back stack,
 * then shows a new PLOWFragment for that match.
 */
package com.lanravo.fragment;

import com.lanravo.model.Match;

final class ShowPlowRunnable implements Runnable {
    private GetMatchCallback callback;
    private Match match;

    ShowPlowRunnable(GetMatchCallback callback, Match match) {
        this.callback = callback;
        this.match = match;
    }

    public final void run() {
        this.callback.runnable.fragment.getFragmentManager().popBackStack();
        this.callback.runnable.fragment.setFragment(PLOWFragment.newInstance(this.match));
    }
}
