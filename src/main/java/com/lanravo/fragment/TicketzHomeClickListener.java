/*
 * Opens the ticketz home screen when the progress row is tapped. It uses the adapter's fragment to
 * replace the contents container, tagging the new fragment "ticketz".
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;

final class TicketzHomeClickListener implements View.OnClickListener {
    private MatchStreamAdapter2 adapter;

    TicketzHomeClickListener(MatchStreamAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TicketzHomeFragment ticketzHomeFragment = new TicketzHomeFragment();
        // Adding to the back stack lets the back button return to the previous screen, with the
        // slide-out animation when it is popped.
        this.adapter.fragment.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.none, R.anim.none, R.anim.slide_out_right)
                .replace(R.id.contents_container, ticketzHomeFragment, "ticketz").addToBackStack(null).commit();
    }
}
