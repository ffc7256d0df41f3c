/*
 * Opens the tournament details overlay over the versus screen. Clicks within one second of the
 * last accepted click are ignored. If the details are not shown yet, the countdown is stopped, the
 * details fragment is created once and reused, and it is shown fullscreen in a transaction added
 * to the back stack.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.Date;

final class VersusDetailsOpenListener implements View.OnClickListener {
    private VersusFragment versusFragment;
    VersusDetailsOpenListener(VersusFragment v)  {
        versusFragment = v;
    }

    @Override
    public final void onClick(View v) {
        final long currentTime = new Date().getTime();
        // Debounce example: a click at 1500 ms after one accepted at 1000 ms is 500 ms apart and
        // is ignored; only accepted clicks update lastClickTime.
        if((currentTime - versusFragment.lastClickTime) >= 1000) {
            versusFragment.lastClickTime = currentTime;
            if(!versusFragment.mDetailsShown) {
                if(versusFragment.mDetails == null) {
                    versusFragment.mDetails = VersusDetailsFragment.newInstance(versusFragment.mTournament);
                }

                versusFragment.stopCountdown();

                //show the details overlay
                versusFragment.mDetailsShown = true;
                versusFragment.mDetails.setFullscreen(true);
                FragmentTransaction fragmentTransaction = versusFragment.getChildFragmentManager().beginTransaction();
                // Adding to the back stack lets the back key remove the overlay.
                fragmentTransaction.addToBackStack("details");
                versusFragment.mDetails.show(fragmentTransaction, "details");
            }
        }
    }
}
