/*
 * Countdown for a live event that writes the remaining time into the fragment's text view each
 * second as days:hours:minutes:seconds, and a no-time-left message when it ends.
 */
package com.lanravo.fragment;

import android.os.CountDownTimer;

import com.lanravo.R;

import java.util.concurrent.TimeUnit;

final class EventCountdownTimer extends CountDownTimer {
    private PLOWFragment fragment;

    EventCountdownTimer(PLOWFragment fragment, long millisInFuture, long countDownInterval) {
        // Ticks always come every 1000 ms, whatever countDownInterval is passed in.
        super(millisInFuture, 1000);
        this.fragment = fragment;
    }

    public final void onTick(long millisUntilFinished) {
        // Each field subtracts the larger units already shown. For 90061000 ms, toDays gives 1,
        // toHours 25 minus 24 gives 1, toMinutes 1501 minus 1500 gives 1, and toSeconds 90061
        // minus 90060 gives 1, which prints as 01:01:01:01.
        this.fragment.mEventRemainingTime.setText(String.format("%02d:%02d:%02d:%02d",
                Long.valueOf(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                Long.valueOf(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))),
                Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished))),
                Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));
    }

    public final void onFinish() {
        // getString needs an attached fragment, so the final text is skipped once the fragment has
        // left its activity.
        if (this.fragment.getActivity() != null) {
            this.fragment.mEventRemainingTime
                    .setText(this.fragment.getString(R.string.skz_no_time_left));
        }
    }
}
