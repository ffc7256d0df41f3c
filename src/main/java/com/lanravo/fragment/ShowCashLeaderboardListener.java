/*
 * Click handler bound to one leaderboard. It logs a cash-leaderboard debug message, then asks the
 * leaderboard fragment to show that leaderboard. It differs from ShowLeaderboardListener only in
 * the logged text.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.model.Leaderboard;
import com.lanravo.util.Timber;

final class ShowCashLeaderboardListener implements View.OnClickListener {
    private LeaderboardFragment fragment;
    private Leaderboard leaderboard;

    ShowCashLeaderboardListener(LeaderboardFragment fragment, Leaderboard leaderboard) {
        this.fragment = fragment;
        this.leaderboard = leaderboard;
    }

    @Override
    public void onClick(View v) {
        Timber.d("showLeaderboard(CASH)");
        fragment.showLeaderboard(leaderboard);
    }
}
