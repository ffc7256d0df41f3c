/*
 * Routes taps on the help screen to HelpFragment by the clicked view's id, so each entry must use
 * this listener and carry one of the six ids checked here; a tap on any other id does nothing.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;

/**
 * Click listener for the entries of the help screen
 *
 */
final class HelpClickListener implements View.OnClickListener {
    private HelpFragment fragment;

    HelpClickListener(final HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.help_tutorial) {
            // The main tutorial opens only when the fragment sits in a HomeActivity; in any other
            // activity this tap is ignored and the help screen stays.
            if (fragment.getActivity() instanceof HomeActivity) {
                ((HomeActivity) fragment.getActivity()).showMainTutorial();
                // popBackStack() is called only after the main tutorial was started.
                fragment.getFragmentManager().popBackStack();
            }
        } else if (id == R.id.help_game_tutorial) {
            fragment.showGameTutorial();
        } else if (id == R.id.help_contact) {
            fragment.contactLanravo();
        } else if (id == R.id.help_faq) {
            fragment.showFAQ();
        } else if (id == R.id.help_ticketz_tutorial) {
            fragment.showTicketzTutorial();
        } else if (id == R.id.help_support_messages) {
            fragment.showSupportMessages();
        }
    }
}
