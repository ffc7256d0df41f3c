/*
 * Click handler for a support ticket row that opens that ticket's details screen.
 */
package com.lanravo.support;

import android.view.View;

import com.lanravo.activity.LanravoActivity;
import com.lanravo.fragment.SupportMessageDetailsFragment;

/**
 * Opens the details of the ticket the holder is bound to.
 */
final class SupportMessageClickListener implements View.OnClickListener {
    private SupportMessageHolder holder;

    SupportMessageClickListener(SupportMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Only a LanravoActivity can navigate, so clicks in any other context do nothing; the
        // ticket is read from the holder at click time, so it follows rebinds.
        if (v.getContext() instanceof LanravoActivity) {
            ((LanravoActivity) v.getContext()).navigateTo(SupportMessageDetailsFragment.newInstance(holder.supportTicket));
        }
    }
}
