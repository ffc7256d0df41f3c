/*
 * Reload button for the winners dialog. It acts only when the target fragment is a
 * LeaderboardFragment.
 */
package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.fragment.LeaderboardFragment;

final class LeaderboardReloadClickListener implements View.OnClickListener {
    private LeaderboardWinnersDialog dialog;

    LeaderboardReloadClickListener(LeaderboardWinnersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With any other target, the click does nothing and the dialog stays open.
        if (dialog.getTargetFragment() instanceof LeaderboardFragment) {
            dialog.dismiss();
            ((LeaderboardFragment) dialog.getTargetFragment()).reloadLeaderboard(null);
        }
    }
}
