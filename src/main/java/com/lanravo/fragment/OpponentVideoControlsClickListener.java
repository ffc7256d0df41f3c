/*
 * Shows the opponent's video controller when its view is clicked and leaves the user's own
 * controller untouched.
 */
package com.lanravo.fragment;

import android.view.View;

final class OpponentVideoControlsClickListener implements View.OnClickListener {
    private WatchReplayFragment fragment;

    OpponentVideoControlsClickListener(WatchReplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.opponentVideoController.show();
    }
}
