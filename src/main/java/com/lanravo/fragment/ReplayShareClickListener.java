/*
 * Share button on the replay screen: it builds a plain-text send intent holding the user's replay
 * URL and opens the system chooser for it.
 */
package com.lanravo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.lanravo.R;
import com.lanravo.util.Timber;

final class ReplayShareClickListener implements View.OnClickListener {
    private WatchReplayFragment fragment;

    ReplayShareClickListener(WatchReplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String replayUrl = this.fragment.mMyPlayer.getReplayUrl();
            // When there is no replay URL, a fixed fallback address is shared instead, so the
            // intent never carries null text.
            if (replayUrl == null) {
                replayUrl = "https://replays.example/no_replay_found.mp4";
            }
            intent.putExtra(Intent.EXTRA_TEXT, replayUrl);
            // If starting the chooser throws ActivityNotFoundException, the error is only logged.
            try {
                this.fragment.startActivity(Intent.createChooser(intent, this.fragment.getString(R.string.skz_share_title)));
            } catch (ActivityNotFoundException e) {
                Timber.d("Sharing error");
            }
        }
    }
}
