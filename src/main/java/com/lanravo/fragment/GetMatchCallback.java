package com.lanravo.fragment;

import com.lanravo.model.Match;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps polling every 2000 ms until the match is completed, then shows its results.
 */
final class GetMatchCallback implements Callback {
    final GetMatchRunnable runnable;

    GetMatchCallback(GetMatchRunnable runnable) {
        this.runnable = runnable;
    }

    public final void success(Object object, Response response) {
        Match match = (Match) object;
        if (match.isCompleted()) {
            // The API callback may not be on the UI thread, so the fragment swap is posted to it.
            this.runnable.fragment.getActivity()
                    .runOnUiThread(new ShowPlowRunnable(this, match));
        } else {
            pollAgain();
        }
    }

    public final void failure(RetrofitError error) {
        // A failure is logged, and the match is polled again.
        Timber.e(error, "Could not get match");
        pollAgain();
    }

    /**
     * Re-posts the fragment's checkDone on the background handler, 2000 ms later, unless the screen
     * has paused; onResume polls again.
     */
    private void pollAgain() {
        if (this.runnable.fragment.mBackgroundHandler != null) {
            this.runnable.fragment.mBackgroundHandler.postDelayed(this.runnable.fragment.checkDone,
                    2000);
        }
    }
}
