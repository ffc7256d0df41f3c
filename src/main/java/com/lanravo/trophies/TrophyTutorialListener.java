package com.lanravo.trophies;

/**
 * Told when the user taps the trophy tutorial's button.
 */
public interface TrophyTutorialListener {
    void onTrophyTutorialClicked();
}
