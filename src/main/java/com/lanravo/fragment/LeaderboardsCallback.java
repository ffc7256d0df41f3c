package com.lanravo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback that picks the leaderboard to show from the received ones
 *
 */
final class LeaderboardsCallback implements Callback<Leaderboard[]> {
    //region Member Variables
    private FragmentManager fragmentManager;
    private LeaderboardFragment fragment;
    private FragmentActivity activity;
    //endregion

    LeaderboardsCallback(final LeaderboardFragment leaderboardFragment, final FragmentManager fragmentManager, final FragmentActivity activity) {
        this.fragment = leaderboardFragment;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public final void failure(final RetrofitError retrofitError) {
        // Failure hides progress and shows a placeholder toast, only while the fragment is still
        // added.
        if (fragment.isAdded()) {
            fragment.mLoading.setVisibility(View.GONE);
            fragment.placeholderToast("Error retrieving leaderboards");
        }
    }

    @Override
    public final void success(final Leaderboard[] leaderboards, final Response response) {
        // Check to see if the fragment is still added (is attached and not
        // removed)
        if (fragment.isAdded()) {
            Leaderboard freeLeaderboard = null;
            Leaderboard cashLeaderboard = null;
            Leaderboard defaultBoard = null;

            // Later entries overwrite earlier ones, so the last started cash board and the last
            // started Z board win. A cash board that is not started always takes defaultBoard,
            // even over a Z one. A Z board that is not started takes it only while it is still
            // null.
            for (final Leaderboard leaderboard : leaderboards) {
                if (leaderboard.isCash()) {
                    // A started cash leaderboard is the cash one, any other
                    // cash leaderboard becomes the default.
                    if ("STARTED".equals(leaderboard.getState())) {
                        cashLeaderboard = leaderboard;
                    } else {
                        defaultBoard = leaderboard;
                    }
                } else if (leaderboard.isZ()) {
                    // A started Z leaderboard is the free one, any other
                    // Z leaderboard becomes the default if there is none yet.
                    if ("STARTED".equals(leaderboard.getState())) {
                        freeLeaderboard = leaderboard;
                    } else {
                        if (defaultBoard == null) {
                            defaultBoard = leaderboard;
                        }
                    }
                }
            }
            // Hide progress
            fragment.mLoading.setVisibility(View.GONE);
            // Cash is preferred over free. When neither is started, mLeaderboard is null and
            // nothing below is shown.
            fragment.mLeaderboard = cashLeaderboard != null ? cashLeaderboard : freeLeaderboard;

            // A leaderboard without prizes is presented as the free one.
            Leaderboard shownLeaderboard = fragment.mLeaderboard;
            // For example, a started cash board with getTotalPrizes() 0 is shown as the free
            // board. That is null when no Z board is started.
            if (shownLeaderboard != null && shownLeaderboard.getTotalPrizes() == 0) {
                shownLeaderboard = freeLeaderboard;
            }

            if (fragment.mLeaderboard != null) {
                if (fragment.mLeaderboard.isLocked()) {
                    // The unlock screen shows shownLeaderboard, but the games-to-unlock count
                    // always comes from mLeaderboard.
                    fragment.showUnlock(shownLeaderboard, fragment.mLeaderboard.getGamesToUnlock());
                } else if (!fragment.mHasSeen) {
                    // Feature is unlocked !
                    fragment.mHasSeen = true;
                    // mHasSeen and the stored flag are both set before the unlocked dialog is
                    // shown.
                    fragment.userPrefs.setSeenLeaderboards(true);
                    LeaderboardsUnlockedFragment unlockedFragment =
                            LeaderboardsUnlockedFragment.newInstance(shownLeaderboard);
                    unlockedFragment.setTargetFragment(fragment, 0);
                    unlockedFragment.show(fragmentManager, "tutorial");
                } else {
                    // setupHome gets both boards, and either may be null.
                    fragment.setupHome(cashLeaderboard, freeLeaderboard);
                    if (defaultBoard != null) {
                        // Show the congrats screen
                        final LanravoUserPreferences userPrefs = LanravoUserPreferences
                                .instance(activity);
                        // But only if the user hasn't seen the congrats screen
                        // for this leaderboard already
                        if (!userPrefs.hasSeenLeaderboardComplete(defaultBoard.getId())) {
                            // Makes it so they can't be shown again
                            userPrefs.setSeenLeaderboardComplete(defaultBoard
                                    .getId());
                            // The board id is marked seen before the congrats fragment is added,
                            // so a later success for the same id skips this block.
                            final Fragment leaderboardCongratsFragment = LeaderboardCongratsFragment.newInstance(defaultBoard);
                            leaderboardCongratsFragment.setTargetFragment(fragment, 0);
                            fragmentManager.beginTransaction()
                                    .add(R.id.inner_fragment_content, leaderboardCongratsFragment)
                                    .addToBackStack(null).commit();
                        }
                    }
                }
            }
        }
    }
}
