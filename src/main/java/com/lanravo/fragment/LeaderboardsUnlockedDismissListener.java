/*
 * Closes the unlocked-leaderboards dialog. If the dialog's target is a leaderboard fragment, it
 * also asks that fragment to reload its home leaderboard.
 */
package com.lanravo.fragment;

import android.view.View;

final class LeaderboardsUnlockedDismissListener implements View.OnClickListener {
    private LeaderboardsUnlockedFragment fragment;

    LeaderboardsUnlockedDismissListener(LeaderboardsUnlockedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();

        // For any other target type, or no target, no reload happens.
        if (fragment.getTargetFragment() instanceof LeaderboardFragment) {
            ((LeaderboardFragment) fragment.getTargetFragment()).reloadHomeLeaderboard();
        }
    }
}
