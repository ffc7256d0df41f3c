/*
 * Fills the ticketz progress row. On each bind, it reads the current user from preferences and
 * shows the current and next multiplier tier medals and the percentage toward the goal. When there
 * is no next multiplier, the right-hand medal is hidden. A null user leaves the row untouched.
 */
package com.lanravo.stream;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanravo.R;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

public class TicketzProgressViewHolder extends StreamAdapter.ViewHolder {
    private final LanravoUserPreferences mPrefs;
    private final ImageView mMultiplierLeft;
    private final ImageView mMultiplierRight;
    private final ProgressBar mProgressBar;

    public TicketzProgressViewHolder(View itemView) {
        super(itemView);
        mPrefs = LanravoUserPreferences.instance(itemView.getContext());
        mMultiplierLeft = ViewUtils.byId(itemView, R.id.skz_profile_ticketz_multiplier_left);
        mMultiplierRight = ViewUtils.byId(itemView, R.id.skz_profile_ticketz_multiplier_right);
        mProgressBar = ViewUtils.byId(itemView, R.id.skz_profile_ticketz_progressbar);
    }

    /**
     * Unlike the match holders, the user is fetched on every bind, not cached at construction.
     */
    @Override public void bind(int position, AdapterItem item) {
        User user = mPrefs.getUser();

        if (user != null) {
            User.TicketzInfo info = mPrefs.getUser().getTicketzInfo();
            int multiplier = ViewUtils.getTierImage(info.getMultiplier());
            // The left image is replaced only when the tier image differs from the 1x medal;
            // otherwise the view keeps whatever image it already has.
            if (multiplier != R.drawable.ic_1x_tier_medal) {
                mMultiplierLeft.setImageResource(multiplier);
            }

            int nextMultiplier = ViewUtils.getTierImage(info.getNextMultiplier());
            // Likewise, the right image is replaced only when the next tier differs from the 2x
            // medal.
            if (nextMultiplier != R.drawable.ic_2x_tier_medal) {
                mMultiplierRight.setImageResource(nextMultiplier);
            }

            // Float division then truncation, so 30 of 120 gives 0.25 × 100 = 25, and 119 of 120
            // gives 99. A goal of zero makes the float result infinite or NaN, which the int cast
            // turns into Integer.MAX_VALUE or 0.
            int progress = (int) (((float) info.getProgress() / (float) info.getGoal()) * 100);
            Timber.d("Ticketz Progress: %d / %d => %d / 100", info.getProgress(), info.getGoal(), progress);
            mProgressBar.setProgress(progress);

            // A next multiplier of 0 means there is no next tier, so the right medal is hidden;
            // visibility is set both ways because the view is reused.
            if (info.getNextMultiplier() == 0) {
                mMultiplierRight.setVisibility(View.GONE);
            } else {
                mMultiplierRight.setVisibility(View.VISIBLE);
            }
        }
    }
}
