/*
 * Switches the trophy list to completed: the completed button is marked selected, upcoming is
 * cleared, and the list is filtered by claim state true. Nothing happens until trophyItems is
 * loaded.
 */
package com.lanravo.fragment;

import android.view.View;

final class TrophyFilterCompletedListener implements View.OnClickListener {
    private TrophyHomeFragment trophyFragment;
    TrophyFilterCompletedListener(TrophyHomeFragment t) {
        trophyFragment = t;
    }

    @Override
    public final void onClick(View v) {
        if (trophyFragment.trophyItems != null) {
            trophyFragment.completedBtn.setSelected(true);
            trophyFragment.upcomingBtn.setSelected(false);
            trophyFragment.filterTrophiesCollectionByClaimState(true);
        }
    }
}
