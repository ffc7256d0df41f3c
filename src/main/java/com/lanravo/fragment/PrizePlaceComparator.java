/*
 * Orders prizes by ascending place; for example, places 1 and 3 give -2, so place 1 sorts first.
 * Every element must be a Leaderboard.Prize, or the cast throws.
 */
package com.lanravo.fragment;

import com.lanravo.model.Leaderboard;

import java.util.Comparator;

final class PrizePlaceComparator implements Comparator {
    PrizePlaceComparator(LeaderboardFragment fragment) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Leaderboard.Prize a = (Leaderboard.Prize) lhs;
        Leaderboard.Prize b = (Leaderboard.Prize) rhs;
        return a.getPlace() - b.getPlace();
    }
}
