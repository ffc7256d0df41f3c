package com.lanravo.stream;

import android.view.View;

/**
 * Click listener for pending turn rows. The holder argument is not stored.
 */
final class PendingTurnClickListener implements View.OnClickListener {

    PendingTurnClickListener(PendingTurnViewHolder holder) {
    }

    @Override
    public final void onClick(View v) {
        // Clicks on a pending turn are ignored.
    }
}
