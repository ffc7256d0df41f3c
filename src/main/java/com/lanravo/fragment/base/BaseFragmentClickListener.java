package com.lanravo.fragment.base;

import android.view.View;

/**
 * Catches clicks on empty parts of a fragment's root so they don't reach the views beneath.
 */
final class BaseFragmentClickListener implements View.OnClickListener {

    BaseFragmentClickListener(BaseLanravoFragment fragment) {
    }

    @Override
    public final void onClick(View v) {
        // Consumes the click and does nothing else
    }
}
