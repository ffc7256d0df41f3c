/*
 * Counts down the time left in a tournament on the scoreboard. Each tick writes the time into the
 * text view as hours, minutes and seconds. On finish it shows the no-time-left text, hides the
 * timer, and hides the play again button if the activity has one.
 */
package com.lanravo.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lanravo.R;

import java.util.concurrent.TimeUnit;

/**
 * Countdown timer that shows the time left in a tournament and hides the timer when it runs out.
 */
final class TournamentCountdownTimer extends CountDownTimer
{
    /**
     * The countDownInterval argument is accepted but not passed on.
     */
    TournamentCountdownTimer(final EventScoreboardActivity activity, final long millisInFuture, final long countDownInterval,
                             final TextView textView)
    {
        // the tick interval is always one second, whatever the caller passes
        super(millisInFuture, 1000);
        this.activity = activity;
        this.timerView = textView;
    }

    private EventScoreboardActivity activity;
    private TextView timerView;

    @Override
    public final void onFinish()
    {
        // The text is set and then the view is hidden at once, so the text only shows if something
        // makes the view visible again.
        timerView.setText(activity.getString(R.string.skz_no_time_left));
        timerView.setVisibility(View.GONE);
        // The play again button may be null, for example when the activity never created it, so it
        // is checked first.
        if (activity.playAgainButton != null)
        {
            activity.playAgainButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        // Minutes and seconds are remainders after the larger units; 3,725,000 ms gives 1 hour, 62
        // - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05". Hours are not capped, so
        // 90,000,000 ms shows "25:00:00".
        String text = String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
        timerView.setText(activity.getString(R.string.skz_tournament_ends_in, text));
    }
}
