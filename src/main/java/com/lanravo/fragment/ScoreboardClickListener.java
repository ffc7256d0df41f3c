/*
 * Scoreboard button handler. For a live event it opens EventScoreboardActivity with the match and
 * a PLOW marker and waits for a result. Otherwise it finishes the current activity and opens
 * HomeActivity with the welcome screen hidden.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.lanravo.activity.EventScoreboardActivity;
import com.lanravo.activity.HomeActivity;

final class ScoreboardClickListener implements View.OnClickListener {
    private PLOWFragment fragment;

    ScoreboardClickListener(PLOWFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (this.fragment.mCurrentTournament.isLiveEvent()) {
            Intent intent = new Intent(this.fragment.getActivity().getApplicationContext(),
                    EventScoreboardActivity.class);
            intent.putExtra(EventScoreboardActivity.MATCH, this.fragment.mMatch);
            intent.putExtra(PLOWFragment.PLOW_TAG, PLOWFragment.PLOW_VALUE);
            // Request code 3812 comes back with the result, so whatever handles it must compare
            // against the same number.
            this.fragment.startActivityForResult(intent, 3812);
        } else if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
            Intent i = new Intent(this.fragment.getActivity(), HomeActivity.class);
            i.putExtra("hide_welcome_screen", true);
            this.fragment.getActivity().startActivity(i);
        }
    }
}
