package com.lanravo.leaderboard;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Leaderboard;

import java.util.List;

/**
 * Holder of a leaderboard row. init() runs once the item view is set, before any bind.
 */
public abstract class LeaderboardViewHolder extends RecyclerView.ViewHolder {

    /** Row colours of the players other than the user, read from the resources once. */
    static int sItemBgColor;
    static int sTextColorDark;
    static int sTextColorUserRank;
    private static boolean sColorsLoaded;

    public LeaderboardViewHolder(View itemView) {
        super(itemView);
        if (!sColorsLoaded) {
            sItemBgColor = Color.TRANSPARENT;
            sTextColorDark = itemView.getResources().getColor(R.color.leaderboard_dark);
            sTextColorUserRank = sTextColorDark;
            sColorsLoaded = true;
        }
        init();
    }

    public abstract void init();

    /**
     * @param prize the format resource of prize amounts up to 1
     * @param prizes the prizes in place order
     */
    public abstract void bind(LeaderboardAdapterItem item, String currentPlayerId, int prize, List<Leaderboard.Prize> prizes);

    /** Styles the row for a custom event's scoreboard. */
    public abstract void prepForCustom();

    /** Styles the row compactly for the home card. */
    public abstract void prepForHome();
}
