/*
 * Begin-match button: while the details overlay is shown, a click only hides it. Otherwise the
 * countdown is cut to three seconds if more remains, and the listener then detaches itself and
 * restyles the button so it cannot fast-forward again.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

final class VersusBeginMatchListener implements View.OnClickListener {
    private VersusFragment versusFragment;

    VersusBeginMatchListener(VersusFragment f) {
        versusFragment = f;
    }

    @Override
    public final void onClick(View v) {
        if(versusFragment.mDetailsShown) {
            versusFragment.hideDetails();
        }else{
            //fast-forward
            if(versusFragment.mTimeToStart > 3000) {
                // Example: 12000 ms left becomes 3000; with 2500 left nothing changes and the
                // listener stays.
                versusFragment.mTimeToStart = 3000;
                versusFragment.mBeginMatchButton.setOnClickListener(null);
                versusFragment.mBeginMatchButton.setBackgroundResource(R.drawable.btn_bg_orange_med);
            }
        }
    }
}
