/*
 * Binds one leaderboard row, showing flag, avatar, name, rank marker, prize text and a medal
 * count, styled for a Z or cash board and for a PlaceholderPlayer, the current user or anyone
 * else. The constructor looks up every view once and picks the winnings gradient from the board
 * type. bindPlayer then fills the views and stores playerId, updatedDate, medalCount and the flag
 * and avatar URIs, which PlayerModalListener reads when the row or its arrow is tapped. The
 * dialog's view sends taps back to onClick here, which closes the dialog and opens the player's
 * profile.
 */
package com.lanravo.leaderboard;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AvatarImageView;
import com.lanravo.widget.FontTextView;

import java.util.List;

/**
 * Holds and binds the views of one leaderboard player row.
 */
public class LeaderboardPlayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final LeaderboardViewHolder owner;
    private Drawable medalDrawable;

    protected View mRank;
    private ImageView mRankBadge;
    private FontTextView mRankText;
    private AvatarImageView mAvatar;
    TextView mName;
    private ViewGroup mPrizeGroup;
    private FontTextView mWinnings;
    private FontTextView mWinningsZ;
    private ImageView flagImage;

    private TextView titleMedalCount;
    ImageView medalLogo;
    private RelativeLayout arrowLayout;
    private ImageButton arrowButton;
    /**
     * Written at the end of bindPlayer and read later by PlayerModalListener and onClick.
     */
    String playerId, updatedDate;
    /**
     * Winnings cast to int, so the fraction is dropped (for example 1234.9 becomes 1234).
     */
    int medalCount;
    private String formattedMedalCount;
    private String postfix;

    private RelativeLayout medalLayout;
    private ImageView customFlagImage;
    private TextView eventScoreLabel;
    private final ColorStateList eventScoreLabelColors;

    /**
     * Read by showMedalTitle: true shows formattedMedalCount next, false shows the raw count;
     * bindPlayer forces it to true for counts of 1000 or more.
     */
    private boolean isShow = false;
    private final int kilo = 1000;

    /**
     * Kept for the dialog; flagUri is reset to null for a player without a flag URL, while
     * avatarUri is only written when a picture URL exists.
     */
    Uri flagUri, avatarUri;

    /**
     * A single instance is attached to both the row and the arrow button, so either tap opens the
     * same dialog.
     */
    private View.OnClickListener triggerPopupListener = new PlayerModalListener(this);
    /**
     * Created by PlayerModalListener on each accepted tap and dismissed in onClick.
     */
    AlertDialog alert;

    boolean mTypeZ;

    /**
     * Array resource id passed to setGradient on rows that are not highlighted.
     */
    private int mWinningsColors;

    public LeaderboardPlayerHolder(LeaderboardViewHolder owner, View item, String type) {
        super(item);
        this.owner = owner;
        mRank = ViewUtils.byId(item, R.id.skz_leader_rank);
        mRankBadge = ViewUtils.byId(item, R.id.skz_leader_rank_badge);
        mRankText = ViewUtils.byId(item, R.id.skz_leader_rank_text);
        mAvatar = ViewUtils.byId(item, R.id.skz_leader_avatar);
        mName = ViewUtils.byId(item, R.id.skz_leader_name);
        mPrizeGroup = ViewUtils.byId(item, R.id.skz_leaderboard_single_item_prize_group);
        mWinnings = ViewUtils.byId(item, R.id.skz_leader_winnings);
        mWinningsZ = ViewUtils.byId(item, R.id.skz_leader_z_win_icon);
        mWinningsZ.setText("\ud83c\udd69");
        flagImage = ViewUtils.byId(item, R.id.skz_leader_flag);
        titleMedalCount = ViewUtils.byId(item, R.id.skz_leader_medal_count);
        medalLogo = ViewUtils.byId(item, R.id.skz_leader_medal_logo);
        arrowLayout = ViewUtils.byId(item, R.id.arrow_layout);
        arrowButton = ViewUtils.byId(item, R.id.arrow_image_button);
        customFlagImage = ViewUtils.byId(item, R.id.leader_custom_flag);
        medalLayout = ViewUtils.byId(item, R.id.medal_layer);
        eventScoreLabel = ViewUtils.byId(item, R.id.event_score_label);
        // Captured before any binding recolours the label, so a recycled row that was white for
        // the current user gets its original colours back.
        eventScoreLabelColors = eventScoreLabel.getTextColors();

        // Only the exact string "Z" selects the Z styling; any other type, null included, gets
        // cash styling.
        mTypeZ = "Z".equals(type);
        if(mTypeZ) {
            mWinningsColors = R.array.z_gradient_colors;
        } else {
            mWinningsColors = R.array.cash_gradient_colors;
        }

        // Tapping anywhere on the row opens the player dialog.
        item.setOnClickListener(triggerPopupListener);
    }

    /**
     * Lets PlayerModalListener register this holder as the click listener of the dialog's view.
     */
    final LeaderboardPlayerHolder getSelf() {
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindPlayer(Leaderboard.Player player, boolean isCurrentUser, int prizeFormat, List<Leaderboard.Prize> prizes) {
        // Same view id as customFlagImage, so both flag views load the same image.
        ImageView customFlagView = ViewUtils.byId(itemView, R.id.leader_custom_flag);
        mWinningsZ.setVisibility(View.VISIBLE);
        // With no flag URL, pending Picasso loads are cancelled, so a load started for this
        // recycled row's previous player cannot later replace the unknown-flag image.
        if(player.getFlagUrl() != null) {
            flagUri = Uri.parse(player.getFlagUrl());

            Picasso.with(flagImage.getContext())
                    .load(flagUri)
                    .placeholder(R.drawable.ic_flag_unknown)
                    .into(flagImage);

            Picasso.with(customFlagView.getContext())
                    .load(flagUri).placeholder(R.drawable.ic_flag_unknown).into(customFlagView);


        } else {
            flagUri = null;
            Picasso.with(flagImage.getContext()).cancelRequest(flagImage);
            flagImage.setImageResource(R.drawable.ic_flag_unknown);
            Picasso.with(customFlagView.getContext()).cancelRequest(customFlagView);
            customFlagView.setImageResource(R.drawable.ic_flag_unknown);
        }

        if(player.getPictureUrl() != null) {
            avatarUri = Uri.parse(player.getPictureUrl());
        }

        // Starts as the colour medal; a Z board swaps in the Z medal, and the current user swaps
        // in the white medal, which wins over the Z one.
        medalDrawable = medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_color);
        float medal = 0;

        // Place is 1-based, so place 3 with five prizes reads prizes.get(2); places past the end
        // of the list keep medal at 0 and show the no-prize text.
        if(player.getPlace() - 1 < prizes.size()) {
            medal = prizes.get(player.getPlace() - 1).getAmount();
        }

        // On a Z board, a zero prize hides the icon that the start of this method made visible.
        if (mTypeZ) {
            medalDrawable = medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_z);
            if(isCurrentUser){
                mWinningsZ.setGradient(0);
            }else {
                mWinningsZ.setGradient(mWinningsColors);
            }
            if(medal != 0)
            {
                mWinnings.setText(mWinnings.getResources().getString(R.string.skz_tournament_z, medal));
            }
            else{
                mWinnings.setText(mWinnings.getResources().getString(R.string.skz_leaderboard_not_prize));
                mWinningsZ.setVisibility(View.GONE);
            }
        } else {
            // With an empty prize list the whole prize group is hidden, and no prize text is set.
            if (prizes.size() == 0) {
                mPrizeGroup.setVisibility(View.GONE);
            } else {
                mWinningsZ.setVisibility(View.GONE);
                if(medal != 0)
                {
                    // Prizes above 1 use the whole-number format; prizes up to 1 use the caller's
                    // format resource, for example 0.5.
                    if(medal > 1.00f)
                    {
                        mWinnings.setText(mWinnings.getResources().getString(R.string.skz_tournament_cash_prize_float_to_int, medal));
                    }
                    else {
                        mWinnings.setText(mWinnings.getResources().getString(prizeFormat, medal));
                    }
                }
                else{
                    mWinnings.setText(mWinnings.getResources().getString(R.string.skz_leaderboard_not_prize));
                }
            }
        }

        // The event score label always shows the raw winnings, whatever the board type.
        eventScoreLabel.setText(itemView.getContext().getString(R.string.skz_leaderboard_prize_z_fmt, player.getWinnings()));

        // The placeholder check runs first, so a placeholder is never highlighted even when
        // isCurrentUser is true.
        if (player instanceof PlaceholderPlayer) {
            if(!mTypeZ){
                mWinningsZ.setVisibility(View.GONE);
            }
            itemView.setBackgroundColor(LeaderboardViewHolder.sItemBgColor);
            mName.setTextColor(LeaderboardViewHolder.sTextColorDark);
            eventScoreLabel.setTextColor(eventScoreLabelColors);
            mWinnings.setGradient(mWinningsColors);
            titleMedalCount.setTextColor(titleMedalCount.getResources().getColor(R.color.z_bottom));
        } else if (isCurrentUser) {
            itemView.setBackgroundResource(R.drawable.bg_rankings_highlight);
            mName.setTextColor(Color.WHITE);
            titleMedalCount.setTextColor(Color.WHITE);
            eventScoreLabel.setTextColor(Color.WHITE);
            mWinnings.setGradient(0);
            medalDrawable = medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_white);
        } else {
            itemView.setBackgroundColor(LeaderboardViewHolder.sItemBgColor);
            mName.setTextColor(LeaderboardViewHolder.sTextColorDark);
            eventScoreLabel.setTextColor(eventScoreLabelColors);
            mWinnings.setGradient(mWinningsColors);
            titleMedalCount.setTextColor(titleMedalCount.getResources().getColor(R.color.z_bottom));
        }
        medalLogo.setImageDrawable(medalDrawable);
        // Rank is only bound when the rank view is visible.
        if (mRank.getVisibility() == View.VISIBLE) {
            // Places 1 to 3 show the badge with its image level set to the place; 4 to 99 show the
            // number on a circle; 100 and up show plain dark text.
            if (player.getPlace() < 4) {
                mRankBadge.setImageLevel(player.getPlace());
                mRankBadge.setVisibility(View.VISIBLE);
                mRankText.setVisibility(View.GONE);
                mRankText.setText("");
                mRankText.setBackground(null);
            } else if (player.getPlace() < 100) {
                mRankBadge.setVisibility(View.GONE);
                mRankText.setText(String.valueOf(player.getPlace()));
                mRankText.setTextColor(isCurrentUser ? LeaderboardViewHolder.sTextColorUserRank : Color.WHITE);
                mRankText.setBackgroundResource(isCurrentUser ? R.drawable.leaderboard_user_rank : R.drawable.score_bg_stream_circle);
            } else {
                mRankBadge.setVisibility(View.GONE);
                mRankText.setText(String.valueOf(player.getPlace()));
                mRankText.setTextColor(isCurrentUser ? LeaderboardViewHolder.sTextColorUserRank : mRankText.getResources().getColor(R.color.leaderboard_dark));
                mRankText.setBackground(null);
            }

            // The highlighted row drops the text shadow that other rows get.
            if(isCurrentUser){
                mRankText.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            }else {
                mRankText.setShadowLayer(2, 0, 1, 0x99000000);
            }

            mRankText.setVisibility(View.VISIBLE);
        }

        medalCount = (int) player.getWinnings();
        formattedMedalCount = String.valueOf(medalCount);
        postfix = "";

        // Example: 1234 gives "1.2k" in the row, while the dialog still shows 1234; counts under
        // 1000 show raw either way.
        if (medalCount >= kilo) {
            formattedMedalCount = formatMedalCount(medalCount);
            postfix = "k";
            isShow = true;
        }
        showMedalTitle();

        mName.setText(player.getName());
        mAvatar.setPlayerIdAndAvatar(player.getUserId(), player.getPictureUrl());
        // The arrow reuses the row's listener.
        arrowButton.setOnClickListener(triggerPopupListener);

        playerId = player.getUserId();
        updatedDate = player.getUpdatedDate();
    }



    /**
     * Truncates rather than rounds: 1299 / 1000f prints as "1.299", the text up to one digit past
     * the dot is "1.2", and the result is "1.2k".
     */
    public String formatMedalCount(int medalCount) {
        String modString;
        int index;

        modString = String.valueOf(medalCount / (float) kilo);
        index = modString.indexOf(".");
        return modString.substring(0, index + 2) + "k";
    }

    @Override
    public void onClick(View v) {
        // Runs when the dialog's content view is tapped, so it needs the dialog that
        // PlayerModalListener created.
        alert.dismiss();
        if (playerId != null && !playerId.equalsIgnoreCase("")) {
            // The view's context must be a HomeActivity for this cast to succeed.
            HomeActivity activity = (HomeActivity)v.getContext();
            activity.navigateTo(ProfileFragment.newInstance(playerId));
        }
    }

    /**
     * Swaps the standard flag for the custom flag and the winnings text for the event score label,
     * and hides the medal block.
     */
    public void prepForCustom() {
        customFlagImage.setVisibility(View.VISIBLE);
        flagImage.setVisibility(View.GONE);
        medalLayout.setVisibility(View.GONE);
        eventScoreLabel.setVisibility(View.VISIBLE);
        mWinnings.setVisibility(View.GONE);
        mWinningsZ.setVisibility(View.VISIBLE);
    }

    /**
     * Resizes the row for the home screen using dimension resources and fixed text sizes.
     */
    public void prepForHome() {
        Resources resources = itemView.getResources();
        itemView.setMinimumWidth(resources.getDimensionPixelSize(R.dimen.skz_leader_home_width));

        final int badgeSize = resources.getDimensionPixelSize(R.dimen.skz_leader_home_player_badge);
        mRank.getLayoutParams().width = badgeSize;
        mRank.getLayoutParams().height = badgeSize;
        mRankText.setTextSize(18);

        final int avatarSize = resources.getDimensionPixelSize(R.dimen.skz_leader_home_player_avatar);
        mAvatar.getLayoutParams().width = avatarSize;
        mAvatar.getLayoutParams().height = avatarSize;

        mName.setTextSize(12);
        mWinnings.setTextSize(24);

        // INVISIBLE rather than GONE, so the arrow's space stays in the layout while taps on the
        // row still open the dialog.
        arrowLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call flips the flag, so repeated calls alternate the row between the abbreviated and
     * raw counts for values of 1000 or more.
     */
    public void showMedalTitle(){
        if (isShow){
            titleMedalCount.setText(formattedMedalCount);
            isShow = false;
        } else {
            titleMedalCount.setText(String.valueOf(medalCount));
            isShow = true;
        }
    }
}
