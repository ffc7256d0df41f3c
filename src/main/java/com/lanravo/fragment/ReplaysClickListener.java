/*
 * Replays button handler that asks the PLOW fragment's changeFragmentsListener to show replays,
 * and does nothing once the fragment is detached.
 */
package com.lanravo.fragment;

import android.view.View;

final class ReplaysClickListener implements View.OnClickListener {
    private PLOWFragment fragment;

    ReplaysClickListener(PLOWFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            this.fragment.changeFragmentsListener.showReplays();
        }
    }
}
