/*
 * Keeps a leaderboard's time-left text counting down by reposting itself on that text view. Each
 * run compares the leaderboard's end time with the clock, then picks the label, the value text and
 * the next refresh delay by how far away the end is. Nothing is posted again once the fragment is
 * hidden or the view is gone, or once the end is more than an hour past, so updates stop there.
 */
package com.lanravo.fragment;

import android.text.format.DateUtils;

import com.lanravo.R;
import com.lanravo.util.Timber;

import java.util.Date;

final class LeaderboardCountdownRunnable implements Runnable {
    private LeaderboardFragment fragment;

    LeaderboardCountdownRunnable(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Drops the preposition resource and the one character after it from the front of a
     * relative-time string; other strings come back unchanged.
     */
    private String stripEndsPrefix(String value) {
        String prefix = fragment.getString(R.string.skz_leaderboard_ends_preposition);
        if (value.startsWith(prefix)) {
            value = value.substring(prefix.length() + 1);
        }

        return value;
    }

    @Override
    public void run() {
        // If either check fails, nothing is reposted and the countdown loop ends.
        if (fragment.mTimeLeft != null && fragment.isVisible()) {
            long endsAx = fragment.mLeaderboard.getEndsAt().getTime();
            long diffInMs = endsAx - System.currentTimeMillis();
            String label = fragment.getString(R.string.skz_leaderboard_ends);
            String value = DateUtils.getRelativeTimeSpanString(endsAx).toString();
            // Delays shrink near the end: 333 ms in the first minute after it, 10 s up to an hour
            // after it, 100 ms in the last minute before it, 6 s in the last hour and 30 s
            // otherwise. More than an hour after the end, nothing is reposted.
            if (diffInMs < 0) {
                label = fragment.getString(R.string.skz_leaderboard_ended);
                if (-diffInMs < DateUtils.MINUTE_IN_MILLIS) {
                    value = fragment.getString(R.string.skz_leaderboard_ended_now);
                    fragment.mTimeLeft.postDelayed(this, 333);
                } else if (-diffInMs < DateUtils.HOUR_IN_MILLIS) {
                    fragment.mTimeLeft.postDelayed(this, 10000);
                }
            } else if (diffInMs < DateUtils.MINUTE_IN_MILLIS) {
                // With under one second left, the "ending" text is shown instead of a seconds
                // count.
                if (diffInMs < DateUtils.SECOND_IN_MILLIS) {
                    value = fragment.getString(R.string.skz_leaderboard_ending);
                } else {
                    value = DateUtils.getRelativeTimeSpanString(endsAx, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
                }

                fragment.mTimeLeft.postDelayed(this, 100);
            } else if (diffInMs < DateUtils.HOUR_IN_MILLIS) {
                fragment.mTimeLeft.postDelayed(this, 6000);
            } else if (diffInMs < DateUtils.DAY_IN_MILLIS) { // < 1 day
                // Adds the minutes beyond whole hours. For example, 5 h 30 min left gives a 30 min
                // portion, which is over a minute, so it is appended after the hour text.
                long portion = diffInMs % DateUtils.HOUR_IN_MILLIS;
                if (portion > DateUtils.MINUTE_IN_MILLIS) {
                    value += ", " + stripEndsPrefix(DateUtils.getRelativeTimeSpanString(portion, 0L, DateUtils.MINUTE_IN_MILLIS).toString());
                }
                fragment.mTimeLeft.postDelayed(this, 30000);
            } else { // 1 or more days
                long portion = diffInMs % DateUtils.DAY_IN_MILLIS;
                // This is true only for 1 day up to just under 2 days. For example, 30 h gives a
                // portion of 6 h, and 30 h − 6 h = 24 h, so the one-day text is used and the 6 h
                // remainder is appended.
                if (diffInMs - portion == DateUtils.DAY_IN_MILLIS) {
                    value = fragment.getString(R.string.skz_leaderboard_ends_1_day);
                }

                if (portion > DateUtils.HOUR_IN_MILLIS) {
                    value += ", " + stripEndsPrefix(DateUtils.getRelativeTimeSpanString(portion, 0L, DateUtils.HOUR_IN_MILLIS).toString());
                }
                fragment.mTimeLeft.postDelayed(this, 30000);
            }

            // The base span text can itself begin with the preposition, so the assembled value is
            // stripped once more.
            value = stripEndsPrefix(value.toString());
            fragment.mTimeLeft.setText(label + " " + value);

            long nowMs = System.currentTimeMillis();
            Timber.v("Now: %s", new Date(nowMs).toGMTString());
        }
    }
}
