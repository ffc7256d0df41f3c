/*
 * On click, shows TicketzInfoFragment in contents_container through the home fragment's fragment
 * manager, so the fragment must be attached.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

final class TicketzHomeInfoClickListener implements View.OnClickListener {
    private TicketzHomeFragment homeFragment;

    TicketzHomeInfoClickListener(TicketzHomeFragment t) {
        homeFragment = t;
    }

    @Override
    public final void onClick(View v) {
        TicketzInfoFragment.show(homeFragment.getFragmentManager(), R.id.contents_container);
    }
}
