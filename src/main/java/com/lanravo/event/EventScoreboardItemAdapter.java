/*
 * Binds a list of players into RecyclerView rows. onCreateViewHolder inflates the row layout and
 * caches its views in Holder, and onBindViewHolder fills a row from mPlayers by position.
 * prizeText looks the player's place up first in the custom prizes, then in the regular ones.
 * setPlayers only swaps the list; the RecyclerView redraws when the adapter is notified.
 */
package com.lanravo.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.util.FontManager;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AvatarImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The live event's scoreboard: one row per player with place, avatar, name, score and the prize of
 * that place. The user's own row is highlighted.
 */
public class EventScoreboardItemAdapter extends RecyclerView.Adapter<EventScoreboardItemAdapter.Holder> {

    private final Context mContext;
    /**
     * When null, no row is highlighted.
     */
    private final Player mMe;
    private final List<Tournament.CustomPrize> mCustomPrizes;
    private final List<Tournament.Prize> mPrizes;
    private final boolean mShowPrizes;
    private final DecimalFormat mScoreFormat;
    /**
     * The only field that changes after construction, replaced by setPlayers.
     */
    private List<Player> mPlayers;

    /**
     * @param showPrizes whether each row shows the prize of its place
     */
    public EventScoreboardItemAdapter(Match match, List<Player> players, Player me,
                                      List<Tournament.CustomPrize> customPrizes, List<Tournament.Prize> prizes,
                                      User user, boolean showPrizes, Context context) {
        mContext = context;
        mPlayers = players;
        mMe = me;
        mCustomPrizes = customPrizes;
        mPrizes = prizes;
        mShowPrizes = showPrizes;
        // The score pattern comes from a string resource, so it can differ per resource
        // configuration.
        mScoreFormat = new DecimalFormat(context.getString(R.string.skz_score_decimal_format));
    }

    public void setPlayers(List<Player> players) {
        mPlayers = players;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.skz_event_scoreboard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Rows follow list order; nothing here sorts by place.
        Player player = mPlayers.get(position);
        holder.place.setText(String.valueOf(player.getPosition()));
        holder.avatar.setPlayerIdAndAvatar(player.getUserId(), player.getAvatarUrl());
        holder.name.setText(player.getName());
        holder.score.setText(mScoreFormat.format(player.getScore()));
        // Cleared when prizes are hidden, because a recycled holder may still show another row's
        // prize.
        holder.prize.setText(mShowPrizes ? prizeText(player.getPosition()) : "");
        // Matches on user id, not object identity, so a separate Player object for the user still
        // highlights.
        if (mMe != null && mMe.getUserId().equals(player.getUserId())) {
            holder.itemView.setBackgroundResource(R.drawable.bg_rankings_highlight);
        } else {
            // Resource 0 clears the background, removing a highlight left by the holder's previous
            // row.
            holder.itemView.setBackgroundResource(0);
        }
    }

    /** A custom prize of the place takes precedence over a cash prize, then a Z prize. */
    private CharSequence prizeText(int place) {
        // The first custom prize with a matching place wins, and a null list is skipped.
        if (mCustomPrizes != null) {
            for (Tournament.CustomPrize customPrize : mCustomPrizes) {
                if (customPrize.getPosition() == place) {
                    return customPrize.getName();
                }
            }
        }
        if (mPrizes != null) {
            for (Tournament.Prize prize : mPrizes) {
                if (prize.getPosition() == place) {
                    // Cash wins when a place has both; for example, cash 5.0 and Z 100 gives
                    // "$5.00". An entry with neither above 0 falls through to later entries for
                    // the same place.
                    if (prize.getCashPrize() > 0) {
                        return FontManager.cashSpan(mContext, String.format("$%.2f", prize.getCashPrize()));
                    }
                    if (prize.getZPrize() > 0) {
                        return FontManager.zSpan(mContext, String.valueOf(prize.getZPrize()));
                    }
                }
            }
        }
        // Empty when no prize covers the place.
        return "";
    }

    @Override
    public int getItemCount() {
        return mPlayers.size();
    }

    /**
     * Holds each row's views, looked up once when the row is created.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final AvatarImageView avatar;
        final TextView name;
        final TextView score;
        final TextView prize;

        Holder(View itemView) {
            super(itemView);
            place = ViewUtils.byId(itemView, R.id.skz_event_item_place);
            avatar = ViewUtils.byId(itemView, R.id.skz_event_item_avatar);
            name = ViewUtils.byId(itemView, R.id.skz_event_item_name);
            score = ViewUtils.byId(itemView, R.id.skz_event_item_score);
            prize = ViewUtils.byId(itemView, R.id.skz_event_item_prize);
        }
    }
}
