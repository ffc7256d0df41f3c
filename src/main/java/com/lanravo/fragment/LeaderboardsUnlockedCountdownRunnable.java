/*
 * Runs the same countdown as the leaderboard screen, but for the unlocked-leaderboards dialog. It
 * writes only the time value, without the ends/ended label, into daysLeft and reposts itself on
 * that view. It keeps going only while the dialog exists and is showing. Once that check fails, or
 * the end is more than an hour past, nothing is posted and the updates stop.
 */
package com.lanravo.fragment;

import android.text.format.DateUtils;

import com.lanravo.R;
import com.lanravo.util.Timber;

import java.util.Date;

final class LeaderboardsUnlockedCountdownRunnable implements Runnable {
    private LeaderboardsUnlockedFragment fragment;

    LeaderboardsUnlockedCountdownRunnable(LeaderboardsUnlockedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Removes the preposition resource plus one following character from the start of a span
     * string; other strings are left unchanged.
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
        if (fragment.daysLeft != null && fragment.getSelf().getDialog() != null && fragment.getSelf().getDialog().isShowing()) {
            long endsAx = fragment.mLeaderboard.getEndsAt().getTime();
            long diffInMs = endsAx - System.currentTimeMillis();
            String value = DateUtils.getRelativeTimeSpanString(endsAx).toString();
            // Delays are 333 ms up to a minute after the end, 10 s up to an hour after it, 100 ms
            // in the final minute, 6 s in the final hour and 30 s beyond that.
            if (diffInMs < 0) {
                if (-diffInMs < DateUtils.MINUTE_IN_MILLIS) {
                    value = fragment.getString(R.string.skz_leaderboard_ended_now);
                    fragment.daysLeft.postDelayed(this, 333);
                } else if (-diffInMs < DateUtils.HOUR_IN_MILLIS) {
                    fragment.daysLeft.postDelayed(this, 10000);
                }
            } else if (diffInMs < DateUtils.MINUTE_IN_MILLIS) {
                if (diffInMs < DateUtils.SECOND_IN_MILLIS) {
                    value = fragment.getString(R.string.skz_leaderboard_ending);
                } else {
                    value = DateUtils.getRelativeTimeSpanString(endsAx, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
                }

                fragment.daysLeft.postDelayed(this, 100);
            } else if (diffInMs < DateUtils.HOUR_IN_MILLIS) {
                fragment.daysLeft.postDelayed(this, 6000);
            } else if (diffInMs < DateUtils.DAY_IN_MILLIS) { // < 1 day
                // Appends the minutes past whole hours. For example, 2 h 15 min left gives a 15
                // min portion, which is over one minute, so it is added.
                long portion = diffInMs % DateUtils.HOUR_IN_MILLIS;
                if (portion > DateUtils.MINUTE_IN_MILLIS) {
                    value += ", " + stripEndsPrefix(DateUtils.getRelativeTimeSpanString(portion, 0L, DateUtils.MINUTE_IN_MILLIS).toString());
                }
                fragment.daysLeft.postDelayed(this, 30000);
            } else { // 1 or more days
                long portion = diffInMs % DateUtils.DAY_IN_MILLIS;
                // This is true only for 1 day up to just under 2 days. For example, 40 h leaves a
                // portion of 16 h, and 40 h − 16 h = 24 h, so the one-day text is used and the 16
                // h remainder is appended.
                if (diffInMs - portion == DateUtils.DAY_IN_MILLIS) {
                    value = fragment.getString(R.string.skz_leaderboard_ends_1_day);
                }

                if (portion > DateUtils.HOUR_IN_MILLIS) {
                    value += ", " + stripEndsPrefix(DateUtils.getRelativeTimeSpanString(portion, 0L, DateUtils.HOUR_IN_MILLIS).toString());
                }
                fragment.daysLeft.postDelayed(this, 30000);
            }

            // The base span text may begin with the preposition, so the full value is stripped
            // once more.
            value = stripEndsPrefix(value.toString());
            fragment.daysLeft.setText(value);

            long nowMs = System.currentTimeMillis();
            Timber.v("Now: %s", new Date(nowMs).toGMTString());
        }
    }
}
