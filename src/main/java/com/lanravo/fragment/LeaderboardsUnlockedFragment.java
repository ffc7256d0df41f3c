/*
 * Shows a full-screen, non-cancelable overlay announcing that a leaderboard has been unlocked,
 * built from a Leaderboard passed in through the fragment arguments. newInstance stores the
 * leaderboard, onCreate reads it back, and onCreateView styles the title and icons according to
 * whether the prize is cash. A countdown Runnable is run when the view is built and on every
 * resume, and its pending posts on the days-left view are removed on pause. The Next button is
 * wired to a separate dismiss listener that is given this fragment.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.DateUtils;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

import java.util.Calendar;
import java.util.Date;

public class LeaderboardsUnlockedFragment extends OverlayDialogFragment {

    /**
     * Bundle key under which newInstance stores the leaderboard and onCreate reads it back.
     */
    private static final String ARG_LEADERBOARD = ".leaderboardParcel";

    /**
     * Use this factory rather than the constructor: onCreate reads the leaderboard from the
     * arguments and calls getType on it, so a fragment built without it fails there.
     */
    public static LeaderboardsUnlockedFragment newInstance(Leaderboard leaderboard) {
        LeaderboardsUnlockedFragment fragment = new LeaderboardsUnlockedFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putParcelable(ARG_LEADERBOARD, leaderboard);
        fragment.setCancelable(false);
        return fragment;
    }

    Leaderboard mLeaderboard;
    TextView daysLeft;

    /**
     * Both helpers are created at field initialization with a reference to this fragment, so they
     * exist before any lifecycle callback runs.
     */
    private View.OnClickListener mNextClickListener = new LeaderboardsUnlockedDismissListener(this);
    private Runnable mTimeLeftUpdater = new LeaderboardsUnlockedCountdownRunnable(this);

    final LeaderboardsUnlockedFragment getSelf() {
        return this;
    }

    /**
     * Compares the day-of-month, hour and minute fields of the two dates separately, not the
     * elapsed span, and reports the largest unit whose field difference is positive, in singular
     * or plural wording. Example: start on the 10th at 14:00 and end on the 12th at 09:00 gives
     * difDays 2, so "2 " plus skz_days. Same day from 14:20 to 16:05 gives difDays 0 and difHours
     * 2. If no difference is positive it returns an empty string.
     */
    private String timeLeft(Date date, Date endDate) {
        Calendar calStartDate = DateUtils.dateToCalendar(date);
        Calendar calEndDate = DateUtils.dateToCalendar(endDate);

        int difDays = calEndDate.get(Calendar.DAY_OF_MONTH) - calStartDate.get(Calendar.DAY_OF_MONTH);
        int difHours = calEndDate.get(Calendar.HOUR_OF_DAY) - calStartDate.get(Calendar.HOUR_OF_DAY);
        int difMinutes = calEndDate.get(Calendar.MINUTE) - calStartDate.get(Calendar.MINUTE);

        if (difDays > 0) {
            if (difDays == 1) {
                return difDays + " " + getResources().getString(R.string.skz_day);
            }
            else {
                return difDays + " " + getResources().getString(R.string.skz_days);
            }
        }
        else if (difHours > 0) {
            if (difHours == 1) {
                return difHours + " " + getResources().getString(R.string.skz_hour);
            }
            else {
                return difHours + " " + getResources().getString(R.string.skz_hours);
            }
        }
        else if (difMinutes > 0) {
            if (difMinutes == 1) {
                return difMinutes + " " + getResources().getString(R.string.skz_minute);
            }
            else {
                return difMinutes + " " + getResources().getString(R.string.skz_minutes);
            }
        }
        else {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        mLeaderboard = getArguments().getParcelable(ARG_LEADERBOARD);
        Timber.d("Leaderboards Unlocked: %s", mLeaderboard.getType());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_leaderboards_unlocked, container, false);

        daysLeft = byId(view, R.id.skz_days_left);
        // Clears any pending posts of the updater on this view before running it directly, so
        // rebuilding the view does not leave an earlier chain queued alongside the new one.
        daysLeft.removeCallbacks(mTimeLeftUpdater);
        mTimeLeftUpdater.run();

        FontTextView title = byId(view, R.id.skz_leaderboard_unlocked_prizes_title);
        AutoResizeTextView lowerTitle = byId(view, R.id.leaderboard_locked_title_in_prizes);
        AutoResizeTextView lowerTitleGuarantee = byId(view, R.id.leaderboard_title_guaranteed);
        ImageView rewardIcon = byId(view, R.id.skz_leaderboard_unlocked_img);
        ImageView medalIcon = byId(view, R.id.skz_leaderboard_medal_img);
        FontTextView medalText = byId(view, R.id.skz_leaderboard_earn_medal);

        // Non-cash leaderboards, and cash ones with zero total prizes, get the Z bonus styling;
        // e.g. a cash leaderboard with 0 prizes still shows the skz_z_bonus_format title. The
        // title and both lower titles are used without null checks, so the layout must contain
        // them, while the icons and medal text may be absent.
        if (!mLeaderboard.isCash() || mLeaderboard.getTotalPrizes() == 0) {
            title.setText(getString(R.string.skz_z_bonus_format, mLeaderboard.getTotalPrizes()));

            title.setGradient(R.array.z_gradient_colors);
            lowerTitle.setGradient(R.array.z_gradient_colors);
            lowerTitleGuarantee.setGradient(R.array.z_gradient_colors);

            if (rewardIcon != null) {
                rewardIcon.setImageResource(R.drawable.icon_zgames_large);
            }

            if (medalIcon != null) {
                medalIcon.setImageResource(R.drawable.skz_league_z_medal);
            }

            if (medalText != null) {
                medalText.setText(getString(R.string.skz_leaderboard_earn_one_z_medal));
            }
        } else {
            // For cash prizes only the reward icon is hidden; the medal views keep their layout
            // defaults.
            if (rewardIcon != null) {
                rewardIcon.setVisibility(View.GONE);
            }
            title.setText(getString(R.string.skz_cash_bonus_format, mLeaderboard.getTotalPrizes()));
        }

        ViewUtils.byIdWithClick(view, R.id.skz_leaderboard_unlocked_next, mNextClickListener);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // daysLeft is only set in onCreateView, so it can be null if the view was never created.
        if (daysLeft != null) {
            daysLeft.removeCallbacks(mTimeLeftUpdater);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown after onPause removed its callbacks.
        mTimeLeftUpdater.run();
    }
}
