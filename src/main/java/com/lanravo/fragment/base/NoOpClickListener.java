package com.lanravo.fragment.base;

import android.view.View;

/**
 * Having any click listener makes the view clickable, so taps stop here.
 */
final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(OverlayDialogFragment fragment) {
    }

    @Override
    public final void onClick(View v) {
        // Consumes the click and does nothing else
    }
}
