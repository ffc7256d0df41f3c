package com.lanravo.leaderboard;

import android.content.Context;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

/**
 * An open place of a leaderboard that no player holds yet.
 */
public class PlaceholderPlayer extends Leaderboard.Player {

    public PlaceholderPlayer(Context context, int place) {
        this.place = place;
        this.name = context.getString(R.string.skz_leaderboard_spot_open);
    }

    /** Empty, so the row never matches the current user. */
    @Override
    public String getUserId() {
        return "";
    }
}
