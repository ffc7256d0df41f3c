package com.lanravo.trophies;

import com.lanravo.model.Trophy;

/**
 * Told when the user confirms the claim of a trophy's prize.
 */
public interface TrophyClaimListener {
    void onTrophyClaimClicked(Trophy trophy);
}
