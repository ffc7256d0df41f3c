/*
 * Click listener that dismisses the GameTutorialFragment it was built with, whichever view was
 * clicked.
 */
package com.lanravo.fragment;

import android.view.View;

final class GameTutorialDismissListener implements View.OnClickListener {
    private GameTutorialFragment fragment;

    GameTutorialDismissListener(final GameTutorialFragment gameTutorialFragment) {
        this.fragment = gameTutorialFragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.dismiss();
    }
}
