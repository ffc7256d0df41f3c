/*
 * Counts down the time left in a tournament on the holder's remaining-time label, rewriting it
 * every second and hiding it when time runs out.
 */
package com.lanravo.tournament;

import android.os.CountDownTimer;
import android.view.View;

import com.lanravo.R;

import java.util.concurrent.TimeUnit;

final class TournamentCountDownTimer extends CountDownTimer {
    private TournamentViewHolder viewHolder;

    TournamentCountDownTimer(TournamentViewHolder holder, long millisInFuture, long countDownInterval) {
        // Ticks once per second, matching the seconds field shown by onTick.
        super(millisInFuture, 1000);
        viewHolder = holder;
    }

    @Override
    public final void onFinish() {
        viewHolder.eventRemainingTime.setText(viewHolder.getString(R.string.skz_no_time_left));
        viewHolder.eventRemainingTime.setVisibility(View.GONE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // days:hours:minutes:seconds
        String time = String.format("%02d:%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)), Long.valueOf(TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
        // Each field subtracts the whole larger units: 90,061,000 ms is 1 day, 25 hours minus 24,
        // 1,501 minutes minus 1,500 and 90,061 seconds minus 90,060, giving 01:01:01:01.
        viewHolder.eventRemainingTime.setText(viewHolder.getString(R.string.skz_tournament_ends_in, time));
    }
}
