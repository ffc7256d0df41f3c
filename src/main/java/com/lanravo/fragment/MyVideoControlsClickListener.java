/*
 * Shows the controller for the user's own replay video when its view is clicked; the opponent's
 * controller is left alone.
 */
package com.lanravo.fragment;

import android.view.View;

final class MyVideoControlsClickListener implements View.OnClickListener {
    private WatchReplayFragment fragment;

    MyVideoControlsClickListener(WatchReplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.myVideoController.show();
    }
}
