/*
 * Orders players by finishing position, with unfinished players last and the current user first
 * among ties.
 */
package com.lanravo.fragment;

import com.lanravo.model.Player;

import java.util.Comparator;

final class PlayerPositionComparator implements Comparator<Object> {
    private PLOWFragment fragment;

    PlayerPositionComparator(PLOWFragment fragment) {
        this.fragment = fragment;
    }

    public final int compare(Object lhs, Object rhs) {
        Player lhsPlayer = (Player) lhs;
        Player rhsPlayer = (Player) rhs;
        // i holds rhs's effective position and stays at MAX_VALUE when rhs is unfinished.
        int i = Integer.MAX_VALUE;
        // Unfinished players sort last
        int lhsPosition = lhsPlayer.getPosition();
        if (!lhsPlayer.isFinished()) {
            lhsPosition = Integer.MAX_VALUE;
        }
        int rhsPosition = rhsPlayer.getPosition();
        if (rhsPlayer.isFinished()) {
            i = rhsPosition;
        }
        // On a tie the current user comes first
        if (lhsPosition == i) {
            // Example: two unfinished players both have MAX_VALUE; if rhs is the current user, i
            // becomes 0 and compare returns 1, which puts rhs first.
            if (lhsPlayer.getUserId().equals(this.fragment.mUser.getId())) {
                lhsPosition = 0;
            }
            if (rhsPlayer.getUserId().equals(this.fragment.mUser.getId())) {
                i = 0;
            }
        }
        // An explicit -1, 0 or 1 is returned because subtracting positions would overflow near
        // MAX_VALUE.
        return lhsPosition < i ? -1 : (lhsPosition == i ? 0 : 1);
    }
}
