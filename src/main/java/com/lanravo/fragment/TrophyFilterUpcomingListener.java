/*
 * Switches the trophy list to upcoming: the upcoming button is marked selected, completed is
 * cleared, and the list is filtered by claim state false. Nothing happens until trophyItems is
 * loaded.
 */
package com.lanravo.fragment;

import android.view.View;

final class TrophyFilterUpcomingListener implements View.OnClickListener {
    private TrophyHomeFragment trophyFragment;

    TrophyFilterUpcomingListener(TrophyHomeFragment t) {
        trophyFragment = t;
    }

    @Override
    public final void onClick(View v) {
        if (trophyFragment.trophyItems != null) {
            trophyFragment.completedBtn.setSelected(false);
            trophyFragment.upcomingBtn.setSelected(true);
            trophyFragment.filterTrophiesCollectionByClaimState(false);
        }
    }
}
