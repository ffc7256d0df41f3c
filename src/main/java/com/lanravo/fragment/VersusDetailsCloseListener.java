/*
 * Close control inside the details overlay: asks the parent fragment, which must be a
 * VersusFragment or the cast throws, to hide the details.
 */
package com.lanravo.fragment;

import android.view.View;

final class VersusDetailsCloseListener implements View.OnClickListener {
    private VersusDetailsFragment detailsFragment;
    VersusDetailsCloseListener(VersusDetailsFragment v) {
        detailsFragment = v;
    }

    @Override
    public final void onClick(View v) {
        ((VersusFragment)detailsFragment.getParentFragment()).hideDetails();
    }
}
