/*
 * Play-again button handler that asks MatchJoinController to prompt for playing the fragment's
 * current tournament again, passing null as the third argument.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.activity.LanravoActivity;
import com.lanravo.util.MatchJoinController;

final class PlayAgainClickListener implements View.OnClickListener {
    private PLOWFragment fragment;

    PlayAgainClickListener(PLOWFragment pLOWFragment) {
        this.fragment = pLOWFragment;
    }

    public final void onClick(View v) {
        // A click that arrives after the fragment is detached does nothing.
        if (this.fragment.getActivity() != null) {
            // The cast requires the host activity to be a LanravoActivity.
            MatchJoinController.promptForPlayAgain((LanravoActivity) this.fragment.getActivity(),
                    this.fragment.mCurrentTournament, null);
        }
    }
}
