/*
 * Click handler bound to one leaderboard. It logs a debug message, then asks the leaderboard
 * fragment to show that leaderboard. It differs from ShowCashLeaderboardListener only in the
 * logged text.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.model.Leaderboard;
import com.lanravo.util.Timber;

final class ShowLeaderboardListener implements View.OnClickListener {
    private LeaderboardFragment fragment;
    private Leaderboard leaderboard;

    ShowLeaderboardListener(LeaderboardFragment fragment, Leaderboard leaderboard) {
        this.fragment = fragment;
        this.leaderboard = leaderboard;
    }

    @Override
    public void onClick(View v) {
        Timber.d("showLeaderboard(Z)");
        fragment.showLeaderboard(leaderboard);
    }
}
