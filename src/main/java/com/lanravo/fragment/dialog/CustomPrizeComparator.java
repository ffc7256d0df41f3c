/*
 * Orders custom prizes by position from highest to lowest. The dialog passed to the constructor is
 * not kept.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.model.Tournament;

import java.util.Comparator;

final class CustomPrizeComparator implements Comparator {
    CustomPrizeComparator(LiveEventRuleDialog dialog) {

    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Tournament.CustomPrize p1 = (Tournament.CustomPrize) lhs;
        Tournament.CustomPrize p2 = (Tournament.CustomPrize) rhs;
        // Subtracting p1 from p2 gives descending order. For example, positions 3 and 1 compare as
        // 1 - 3 = -2, so 3 sorts first.
        return p2.getPosition() - p1.getPosition();
    }
}
