/*
 * Shows the final results of a leaderboard as a full-screen dialog: the top three players, the
 * user's own row when they placed below third, and the prize for each place. The Leaderboard
 * parcel from newInstance is read in onCreate, and onCreateView uses it to choose between the
 * prize and no-prize layouts. bindPlayer fills one row from an array of view ids that is laid out
 * the same way for every row. Slots with no top player are hidden together with their divider. The
 * done and share buttons are wired last, to listeners that receive this dialog.
 */
package com.lanravo.fragment.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Leaderboard;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LeaderboardWinnersDialog extends OverlayDialogFragment {

    private static final String ARG_LEADERBOARD = ".leaderboardParcel";
    /**
     * Copied from the leaderboard in onCreate. It picks the Z formats over the cash formats in
     * every prize and winnings text, and decides whether the medal gets its colour background.
     */
    private boolean mIsTypeZ;
    private Leaderboard mLeaderboard;
    View rootView = null;

    private View.OnClickListener mShareListener = new LeaderboardShareClickListener(this);

    private View.OnClickListener mDoneListener = new LeaderboardReloadClickListener(this);

    /**
     * Matches mPlayerViews by index: when slot i has no player, divider i is hidden along with it.
     */
    private static final int[] mDividerViews = {
            R.id.skz_divider_1,
            R.id.skz_divider_2,
            R.id.skz_divider_3
    };

    /**
     * Every player array uses the same order: 0 name, 1 avatar, 2 flag, 3 prize, 4 medal, 5
     * winnings, 6 row background. bindPlayer depends on this order.
     */
    private static final int[] mPlayer1Views = {
            R.id.skz_leader_winner_1_name,
            R.id.skz_leader_winner_1_avatar,
            R.id.skz_leader_winner_1_flag,
            R.id.skz_leader_winner_1_prize,
            R.id.z_or_medal_1,            
            R.id.skz_leader_winner_1_winnings,
            R.id.skz_leader_winner_1_bg
    };

    private static final int[] mPlayer2Views = {
            R.id.skz_leader_winner_2_name,
            R.id.skz_leader_winner_2_avatar,
            R.id.skz_leader_winner_2_flag,
            R.id.skz_leader_winner_2_prize,
            R.id.z_or_medal_2,
            R.id.skz_leader_winner_2_winnings,
            R.id.skz_leader_winner_2_bg
    };

    private static final int[] mPlayer3Views = {
            R.id.skz_leader_winner_3_name,
            R.id.skz_leader_winner_3_avatar,
            R.id.skz_leader_winner_3_flag,
            R.id.skz_leader_winner_3_prize,
            R.id.z_or_medal_3,
            R.id.skz_leader_winner_3_winnings,
            R.id.skz_leader_winner_3_bg
    };

    /**
     * Has no row background at index 6, so it must never reach the loop that hides unused slots;
     * that loop reads index 6.
     */
    private static final int[] mPlayerUserViews = {
            R.id.skz_leader_winner_user_name,
            R.id.skz_leader_winner_user_avatar,
            R.id.skz_leader_winner_user_flag,
            R.id.skz_leader_winner_user_prize,
            R.id.z_or_medal,
            R.id.skz_leader_winner_user_winnings
    };

    private static final int[][] mPlayerViews = new int[][]{
            mPlayer1Views,
            mPlayer2Views,
            mPlayer3Views
    };

    public LeaderboardWinnersDialog() {
        super();
    }

    /**
     * Stores the leaderboard only in the arguments, so a dialog recreated by the framework reads
     * the same data back in onCreate.
     */
    public static LeaderboardWinnersDialog newInstance(final Leaderboard leaderboard) {
        LeaderboardWinnersDialog f = new LeaderboardWinnersDialog();
        f.setArguments(new Bundle());
        f.getArguments().putParcelable(ARG_LEADERBOARD, leaderboard);
        return f;
    }

    /**
     * A null player leaves the row exactly as inflated. A null prize leaves the prize text
     * untouched, but the winnings and medal are still set.
     */
    private void bindPlayer(final View parent, final int[] views, final Leaderboard.Player player, final Leaderboard.Prize prize) {
        if (player != null) {
            // The row counts as the user's when its user id equals the leaderboard's own player's
            // id. With no own player, no row is highlighted.
            boolean isUser = mLeaderboard.getPlayer() != null && player.getUserId().equals(mLeaderboard.getPlayer().getUserId());

            ((TextView)byId(parent, views[0])).setText(player.getName());

            // If either URL is null, the avatar or flag keeps the image from the layout.
            if (player.getPictureUrl() != null) {
                ImageView thumbView = byId(parent, views[1]);
                com.squareup.picasso.Picasso.with(getActivity()).load(player.getPictureUrl()).into(thumbView);
            }

            if (player.getFlagUrl() != null) {
                ImageView flagView = byId(parent, views[2]);
                com.squareup.picasso.Picasso.with(getActivity()).load(player.getFlagUrl()).placeholder(R.drawable.ic_flag_unknown).into(flagView);
            }

            if (prize != null) {
                FontTextView prizeView = byId(parent, views[3]);
                // Clears the prize gradient for the user's row. For Z leaderboards, the Z gradient
                // set just below replaces it again.
                if (isUser) {
                    prizeView.setGradient(0);
                    final View th = parent.findViewById(views[5]);
                    // setBackgroundResource can replace a view's padding with the drawable's
                    // padding, so the padding is saved first and put back afterwards.
                    final int top = th.getPaddingTop();
                    final int left = th.getPaddingLeft();
                    final int bottom = th.getPaddingBottom();
                    final int right = th.getPaddingRight();
                    th.setBackgroundResource(R.drawable.bg_rankings_highlight);
                    th.setPadding(left, top, right, bottom);
                }

                if (mIsTypeZ) {
                    prizeView.setGradient(R.array.z_gradient_colors);
                    prizeView.setText(getString(R.string.skz_leaderboard_prize_z_fmt, prize.getAmount()));
                } else {
						// Checks for a fractional part: 12.5 minus 12 leaves 0.5, so it uses the
						// winnings format, while 12.0 leaves 0 and uses the prize format.
						if ((prize.getAmount() - (int)prize.getAmount()) != 0) {
							prizeView.setText(getString(R.string.skz_leader_winnings_cash_fmt, prize.getAmount()));
						} else {
							prizeView.setText(getString(R.string.skz_leaderboard_prize_cash_fmt, prize.getAmount()));
						}
                }
            }

            ImageView medalImageView = byId(parent, views[4]);
            FontTextView winningsView = byId(parent, views[5]);
            // If the winnings view is absent, the medal is left alone too, because the medal is
            // only styled inside this block.
            if (winningsView != null) {
                if (mIsTypeZ) {
                    winningsView.setText(getString(R.string.skz_leaderboard_prize_z_fmt, player.getWinnings()));
                } else {
                    winningsView.setText(getString(R.string.skz_leaderboard_prize_cash_fmt, player.getWinnings()));
                    medalImageView.setBackgroundResource(R.drawable.leaderboard_medal_color);
                }
                // Runs after the type-specific styling, so the user's row always ends with a white
                // medal and no winnings gradient, in both Z and cash modes.
                if (isUser) {
                    winningsView.setGradient(0);
                    medalImageView.setBackgroundResource(R.drawable.leaderboard_medal_white);
                }
            }
        }
    }

    /**
     * Turns on the drawing cache of root_view and writes it as a quality-100 JPEG to a fixed file
     * in the external storage root, overwriting the previous image. Failures are only logged, so
     * callers cannot tell whether the file was written.
     */
    final void takeScreenshot(final View view) {
        final View rootview = ViewUtils.byId(view, R.id.root_view);
        rootview.setDrawingCacheEnabled(true);

        final Bitmap drawing = rootview.getDrawingCache();
        final File photo = new File(Environment.getExternalStorageDirectory() + File.separator + "sharewinners.jpg");

        try {
            final FileOutputStream fos = new FileOutputStream(photo);
            drawing.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (final FileNotFoundException e) {
            Timber.e("FileNotFoundException", e.getMessage(), e);
        } catch (final IOException e) {
            Timber.e("IOException", e.getMessage(), e);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        // getArguments must hold the parcel, so the dialog has to be created through newInstance.
        mLeaderboard = (Leaderboard)getArguments().getParcelable(ARG_LEADERBOARD);
        mIsTypeZ = mLeaderboard.isZ();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // An empty prize list selects the no-prize layout. The user's row and title are only set
        // up in the prize layout.
        if (mLeaderboard.getPrizes().size() > 0) {
            rootView = inflater.inflate(R.layout.fragment_leaderboard_winners,
                    container,
                    false);

            final TextView titleView = byId(rootView, R.id.skz_leader_winners_title);
            final String type = getString(mIsTypeZ ? R.string.skz_leaderboard_z_type : R.string.skz_leaderboard_cash_type);
            titleView.setText(getString(R.string.skz_leader_winners_results, type));

            // Places one to three already appear in the top rows, so the separate user row is
            // shown only for places from 4 up.
            if (mLeaderboard.getPlayer() != null && mLeaderboard.getPlayer().getPlace() > 3) {
                byId(rootView, R.id.skz_leader_user_not_top_three).setVisibility(View.VISIBLE);

                Leaderboard.Prize prize = null;
                // Places are 1-based. Place 5 with 10 prizes takes prizes.get(4), while place 12
                // with 10 prizes gets no prize.
                if (mLeaderboard.getPlayer().getPlace() <= mLeaderboard.getPrizes().size()) {
                    prize = mLeaderboard.getPrizes().get(mLeaderboard.getPlayer().getPlace() - 1);
                }

                bindPlayer(rootView, mPlayerUserViews, mLeaderboard.getPlayer(), prize);

                final TextView rankTextView = byId(rootView, R.id.skz_leaderboard_winner_rank);
                int place = mLeaderboard.getPlayer().getPlace();
                final String placeString = Integer.toString(place);
                if (place < 100) {
                    // e.g., "21st"
                    final SpannableStringBuilder rank = new SpannableStringBuilder(
                            Leaderboard.getPlaceString(getActivity(), place).toUpperCase());
                    // Both spans start after the digits, so for place 21 the suffix from index 2
                    // to the end is raised and drawn at a third of the size.
                    rank.setSpan(new SuperscriptSpan(), placeString.length(), rank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rank.setSpan(
                            new RelativeSizeSpan(0.33f),
                            placeString.length(),
                            rank.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rankTextView.setText(rank);
                } else {
                    // e.g., "250"
                    rankTextView.setText(placeString);
                }
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_leaderboard_winners_no_prizes,
                    container,
                    false);
        }

        final List<Leaderboard.Player> players = mLeaderboard.getTopPlayers();
        int i;
        // Binds at most three rows even when more top players are returned. Row i gets prize i
        // when the list has one.
        for (i = 0; i < players.size() && i < mPlayerViews.length; i++) {
            Leaderboard.Prize prize = null;
            if (mLeaderboard.getPrizes().size() > i) {
                prize = mLeaderboard.getPrizes().get(i);
            }
            bindPlayer(rootView, mPlayerViews[i], players.get(i), prize);
        }
        // Continues from where binding stopped: with two top players, i starts at 2, so the third
        // row background and third divider are hidden.
        for (; i < mPlayerViews.length; i++) {
            ViewUtils.byId(rootView, mPlayerViews[i][6]).setVisibility(View.GONE);
            ViewUtils.byId(rootView, mDividerViews[i]).setVisibility(View.GONE);
        }

		// Runs for both layouts, so both must contain the done and share buttons.
		ViewUtils.byIdWithClick(rootView, R.id.skz_leader_winners_done, mDoneListener);
        ViewUtils.byIdWithClick(rootView, R.id.share, mShareListener);
        
        return rootView;
    }
}
