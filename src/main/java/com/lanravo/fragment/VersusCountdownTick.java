package com.lanravo.fragment;

import android.os.SystemClock;

final class VersusCountdownTick extends CancellableRunnable {
    private VersusFragment versusFragment;

    VersusCountdownTick(VersusFragment f) {
        super(f, (byte) 0);
        versusFragment = f;
    }

    @Override
    public final void run() {
        // Subtracts the real time elapsed since the last tick, so late posts do not stretch the
        // countdown.
        versusFragment.mTimeToStart -= (SystemClock.elapsedRealtime() - versusFragment.mLastTick);
        // Seconds are truncated, so 2999 ms shows as 2.
        int tmpTime = (int)(versusFragment.mTimeToStart / 1000);
        int currentVal = versusFragment.mClock.getCurrentValue();

        // Only updating the timer when the existing value is higher than the new value
        if (tmpTime < currentVal) {
            if (currentVal - tmpTime == 1) {
                versusFragment.mClock.decrement();
            } else {
                //catches up if any seconds were skipped, animation is bypassed
                versusFragment.mClock.setNumber(tmpTime);
            }
        }

        long delay = 100;
        if(versusFragment.mTimeToStart < 3000) {
            // Alpha rises from 0 to 0.9 over the last 3000 ms. At 1500 ms left, alpha is 0.45.
            float alpha = (1.0f - (versusFragment.mTimeToStart / 3000f)) * 0.9f;
            versusFragment.mFadeView.setAlpha(alpha);
            //fade the screen out at about 30fps
            delay = 33;
        }

        // Reschedules while whole seconds remain. At 0 the match starts, unless isArmed() returns
        // true.
        if(tmpTime > 0) {
            versusFragment.mLastTick = SystemClock.elapsedRealtime();
            versusFragment.mClock.postDelayed(this, delay);
        }else if(!isArmed()) {
            versusFragment.startMatch();
        }
    }
}
