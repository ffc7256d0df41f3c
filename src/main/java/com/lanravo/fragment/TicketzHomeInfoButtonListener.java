/*
 * On click, shows TicketzInfoFragment in the contents_container view, using the home fragment's
 * fragment manager.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

final class TicketzHomeInfoButtonListener implements View.OnClickListener {
    private TicketzHomeFragment homeFragment;

    TicketzHomeInfoButtonListener(TicketzHomeFragment f) {
        homeFragment = f;
    }

    @Override
    public final void onClick(View v) {
        TicketzInfoFragment.show(homeFragment.getFragmentManager(), R.id.contents_container);
    }
}
