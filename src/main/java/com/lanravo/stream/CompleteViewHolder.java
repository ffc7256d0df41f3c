/*
 * Shows a finished match in the match stream: the collapsed row gives the outcome, the prize, how
 * long ago the match ended, a replay button and a play or rematch button, while live events show
 * only their name and open the leaderboard when tapped. Opening a non-live row fills an expandable
 * frame with one inflated view per player, in sorted order, plus the match name, date and id. It
 * also asks the tournament API for the fee, which a callback fills in later. A player still in
 * play starts a background thread running a match poll, and the constructor's listeners are kept
 * for the click listener classes, each of which is given this holder.
 */
package com.lanravo.stream;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.model.Player;
import com.lanravo.util.FontManager;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.AvatarImageView;
import com.lanravo.widget.StreamAdapter;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import com.lanravo.model.Match;

public class CompleteViewHolder extends MatchStreamItemViewHolder implements MatchStreamItemViewHolder.ToggleListener.Callback {
    View details;
    /**
     * Created when the holder is constructed, so it posts to the looper of the constructing
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Holds only the most recent poll runnable; each started player bound in setupPlayerView
     * replaces it.
     */
    Runnable checkDone;
    /**
     * Container in the details frame for the per-player views; setupDetails appends to it and
     * resetDetails empties it.
     */
    LinearLayout player_root;
    TextView timestamp;
    TextView winnings;
    ImageView winningsIcon;
    ImageButton launchPlay;
    ImageButton launchReplay;
    TextView rematchText;
    StreamAdapter.MatchListener listener;
    StreamAdapter.ReplayListener replayListener;
    CompleteViewHolder.StreamButtonsListener streamButtonsListener;
    YourTurnViewHolder.CustomLeaderboardListener customLeaderboardListener;

    public CompleteViewHolder(View root, StreamAdapter.MatchListener listener, StreamAdapter.ReplayListener replayListener, CompleteViewHolder.StreamButtonsListener streamButtonsListener, YourTurnViewHolder.CustomLeaderboardListener customLeaderboardListener) {
        super(root);
        mContext = root.getContext();

        setDetailsView(R.layout.pending_details);
        details = inflateDetails();

        player_root = (LinearLayout) details.findViewById(R.id.players);
        this.listener = listener;
        this.streamButtonsListener = streamButtonsListener;
        this.replayListener = replayListener;
        this.customLeaderboardListener = customLeaderboardListener;

        // These views belong to the collapsed row and are looked up on root, unlike player_root,
        // which comes from the details frame.
        timestamp = ViewUtils.byId(root, R.id.timestamp);
        winnings = ViewUtils.byId(root, R.id.winnings);
        winningsIcon = ViewUtils.byId(root, R.id.winnings_icon);
        launchPlay = ViewUtils.byId(root, R.id.launch_play);
        launchReplay = ViewUtils.byId(root, R.id.launch_replay);
        rematchText = ViewUtils.byId(root, R.id.rematch_text);
    }

    /**
     * Builds a fresh poll for one match; setupPlayerView runs it on a new thread rather than
     * through handler.
     */
    private Runnable getCheckDone(ApiClient client, UserApi api, String matchId) {
        return new MatchPollRunnable(this, api, matchId, client);
    }

    @Override
    public void bind(int position, AdapterItem i) {
        super.bind(position, i);
        // Clears player views left by an earlier item so a recycled holder does not show them next
        // to the ones setupDetails adds for this item.
        resetDetails();
        MatchStreamItem item = (MatchStreamItem) i;


        // Without a current user nothing below runs, so the row keeps whatever an earlier binding
        // set, apart from what super.bind changes.
        if (mUser != null) {
            Player user = getUser(item);
            Player opponent = getOpponent(item);

            // The expanded state comes from the item, not the holder, so scrolling back to an
            // opened item shows it open again.
            ViewUtils.show(this.item, !item.toggled);
            ViewUtils.show(expandable, item.toggled);
            if (item.toggled) {
                setupDetails(item);
            }

            // Replay is offered only when both sides have a replay URL; a missing user or opponent
            // also hides it.
            if (user == null || opponent == null || user.getReplayUrl() == null || opponent.getReplayUrl() == null) {
                launchReplay.setVisibility(View.GONE);
            } else {
                Timber.d("ME REPLAY URL: " + user.getReplayUrl() + " \nOPPONENT REPLAY URL: " + opponent.getReplayUrl());
                launchReplay.setVisibility(View.VISIBLE);
                launchReplay.setOnClickListener(new ReplayClickListener(this, item));
            }

            // Live events hide the outcome, prize and play controls and show the event name at
            // 18sp; the other branch restores 14sp and the hidden views because holders are
            // reused.
            if (item.match.isLiveEvent()) {
                rematchText.setVisibility(View.GONE);
                launchPlay.setVisibility(View.GONE);
                winnings.setVisibility(View.GONE);
                winningsIcon.setVisibility(View.GONE);
                title.setText(item.match.getName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                subtitle.setVisibility(View.GONE);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                subtitle.setVisibility(View.VISIBLE);
                rematchText.setVisibility(View.VISIBLE);
                launchPlay.setVisibility(View.VISIBLE);
                // A null user is treated as a loss. Losers get a rematch button when the match
                // allows one, otherwise a plain play button handled by the tournaments button
                // listener.
                if (user == null || !(user.isTie() || user.isWinner())) {
                    title.setText(R.string.skz_loss);
                    winnings.setVisibility(View.GONE);
                    winningsIcon.setVisibility(View.GONE);

                    // Allow rematches to be shown
                    if(item.match.canChallengeRematch()) {
                        launchPlay.setImageResource(R.drawable.btn_stream_accept);
                        rematchText.setText(R.string.skz_match_rematch);
                        launchPlay.setOnClickListener(new MatchClickListener(this, item));
                    }
                    else {
                        launchPlay.setImageResource(R.drawable.btn_stream_play);
                        rematchText.setText("");
                        launchPlay.setOnClickListener(new CompleteTournamentsButtonListener(this, item));
                    }
                } else {
                    if (user.isTie()) {
                        title.setText(R.string.skz_you_tied);
                    } else {
                        title.setText(R.string.skz_won);
                    }
                    winnings.setVisibility(View.VISIBLE);
                    winningsIcon.setVisibility(View.VISIBLE);

                    String currency = "";


                    Context context = winnings.getContext();
                    // Cash wins over Z, and Z over ticketz: cash 2.5 shows "$2.50" with no icon;
                    // cash 0 and Z 150 show "150" with the Z icon; with both zero the ticketz
                    // prize is shown, even if it is 0 too.
                    if (user.getCashPrize() > 0) {
                        currency = String.format("$%.2f", user.getCashPrize());
                        winnings.setText(FontManager.cashSpan(context, currency));
                        winningsIcon.setVisibility(View.GONE);
                    } else if (user.getZPrize() > 0) {
                        currency = String.valueOf(user.getZPrize());
                        winnings.setText(FontManager.zSpan(context, currency));
                        winningsIcon.setImageResource(R.drawable.ic_z_footer);
                    } else {
                        currency = String.valueOf(user.getTicketzPrize());
                        winnings.setText(FontManager.ticketzSpan(context, currency));
                        winningsIcon.setImageResource(R.drawable.ic_ticketz_footer);
                    }
                    launchPlay.setImageResource(R.drawable.btn_stream_play);
                    rematchText.setText("");
                    launchPlay.setOnClickListener(new CompleteTournamentsClickListener(this, item));
                }
            }

            // getFinishedAt must be non-null here or getTime throws NullPointerException. The
            // relative text uses minutes as its finest unit, so seconds are never shown.
            long finishedAt = item.match.getFinishedAt().getTime();
            long now = System.currentTimeMillis();
            timestamp.setText(android.text.format.DateUtils.getRelativeTimeSpanString(finishedAt, now, android.text.format.DateUtils.MINUTE_IN_MILLIS));

            // Live events bypass the toggle, and a tap opens the leaderboard. Other items get the
            // toggle listener, updated with this item so that it toggles the right one.
            if(item.match.isLiveEvent()) {
                root.setOnClickListener(new LeaderboardClickListener(this, item));
            }
            else {
                initializeToggleListener();
                mToggleListener.update(item);
            }




            // With no opponent the subtitle text is not set here.
            if (opponent != null) {
                setSubtitle(R.string.skz_vs, opponent.getName());
            }
        }
    }


    @Override
    public void onToggle(boolean toggled, MatchStreamItem item) {


        // Expanding a live event opens its leaderboard and leaves the row collapsed; any other
        // change swaps row and frame and then fills or clears the player list.
        if (toggled && item.match.isLiveEvent()) {
            customLeaderboardListener.showLeaderboards(item.match);
        } else {
            ViewUtils.show(this.item, !toggled);
            ViewUtils.show(expandable, toggled);

            if (toggled) {
                setupDetails(item);
            } else {
                resetDetails();
            }
        }

    }

    /**
     * Clears only the player rows; name, date, id and fee text stay until setupDetails sets them
     * again.
     */
    public void resetDetails() {
        player_root.removeAllViews();
    }

    public void setupDetails(MatchStreamItem item) {
        TextView winner = ViewUtils.byId(itemView, R.id.title_winner);
        TextView matchName = ViewUtils.byId(itemView, R.id.title_match_type);

        List<Player> players = item.match.getPlayers();

        // With no players nothing is added, and the winner heading, name, date, id and fee keep
        // earlier text.
        if (players.size() == 0) {
            return;
        }

        // sort the players before adding their views
        Collections.sort(players);

        for (Player player : players) {
            // Inflated with attachToRoot false so player_root's layout params apply; the addView
            // below attaches it. Each row is newly inflated, so no state carries over from earlier
            // rows.
            View playerView = LayoutInflater
                    .from(root.getContext()).inflate(R.layout.expanded_player, player_root, false);

            // "you tied", "you won", "you lost" message
            if (player.getUserId().equals(mUser.getId())) {
                if (player.isTie()) {
                    winner.setText(R.string.skz_you_tied);
                } else if (player.isWinner()) {
                    winner.setText(R.string.skz_won);
                } else {
                    winner.setText(R.string.skz_loss);
                }
            }

            setupPlayerView(player, playerView, item.match.getId());

            player_root.addView(playerView);
        }

        TextView date = ViewUtils.byId(itemView, R.id.date);
        TextView matchId = ViewUtils.byId(itemView, R.id.id);

        matchName.setText(item.match.getName());
        matchName.setAllCaps(true);

        date.setText(String.format(itemView.getContext().getString(R.string.skz_stream_expanded_space), com.lanravo.util.DateUtils.toCurrentSystemDateFormat(mContext, item.match.getFinishedAt())));

        matchId.setText(String.format(itemView.getContext().getString(R.string.skz_stream_expanded_space), item.match.getId()));

        // The fee is filled in later by the callback. The root context must be a FragmentActivity, or the cast
        // throws ClassCastException.
        ApiClient.getInstance(root.getContext())
                .api()
                .getTournament(item.match.getTournamentId(), new CompleteFeeCallback(this, (FragmentActivity) root.getContext(), false));

    }


    public void setupPlayerView(Player player, final View playerRoot, final String matchId) {


        AvatarImageView avatar = ViewUtils.byId(playerRoot, R.id.avatar);
        avatar.setPlayerIdAndAvatar(player.getUserId(), player.getAvailableThumbnailUrl());

        TextView name = ViewUtils.byId(playerRoot, R.id.name);
        final TextView score = ViewUtils.byId(playerRoot, R.id.score);
        TextView ticketz = ViewUtils.byId(playerRoot, R.id.ticketz);
        TextView prize = ViewUtils.byId(playerRoot, R.id.prize);
        ImageView z = ViewUtils.byId(playerRoot, R.id.view_prize_z);
        TextView shoutout = ViewUtils.byId(playerRoot, R.id.title_taunt);
        RelativeLayout layout = (RelativeLayout) playerRoot.findViewById(R.id.title_taunt_layer);

        // used for the views of players not in 1st place
        LinearLayout ticketzView = ViewUtils.byId(playerRoot, R.id.ticketz_group);
        LinearLayout prizeView = ViewUtils.byId(playerRoot, R.id.prize_group);

        // if the player is not 1st place hide their taunt and prize
        if (player.getPosition() != 1) {
            layout.setVisibility(View.GONE);
            prizeView.setVisibility(View.GONE);

            // removes the margins of the ticketz view
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ticketzView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            ticketzView.setLayoutParams(params);

        }

        if (player.getShoutout() != null) {
            shoutout.setText(player.getShoutout());
        } else {
            shoutout.setText(R.string.skz_no_shout_out_yet);
        }

        // A zero Z prize means the cash prize is shown and the Z icon hidden, so cash 1.5 gives
        // "$1.50". Otherwise the Z amount is shown as a whole number with the icon left visible.
        if (player.getZPrize() == 0) {
            z.setVisibility(View.GONE);
            prize.setText(String.format("$%.2f", player.getCashPrize()));
            prize.setTextColor(playerRoot.getResources().getColor(R.color.cash_stroke_color));
        } else {
            prize.setText(player.getZPrize()+"");
            prize.setTextColor(playerRoot.getResources().getColor(R.color.z_bottom));
        }

        ticketz.setText(String.valueOf(player.getTicketzPrize()));
        ticketz.setTextColor(playerRoot.getResources().getColor(R.color.ticketz_top));

        name.setText(player.getName());

        // Aborted takes precedence over started, and started over a final score.
        if (player.isAborted()) {
            score.setText(playerRoot.getContext().getString(R.string.skz_state_aborted));
        } else if (player.isStarted()) {
            score.setText(playerRoot.getContext().getString(R.string.skz_your_score) + playerRoot.getContext().getString(R.string.skz_match_stream_game_in_progress));
            // Every started player bound here starts its own thread, while checkDone keeps a
            // reference only to the last runnable.
            ApiClient client = ApiClient.getInstance(mContext);
            checkDone = getCheckDone(client, client.user(), matchId);
            Thread t = new Thread(checkDone);
            t.start();
        } else {
            // Groups thousands and keeps at most two decimals in the default locale's symbols:
            // 1234.5 gives "1,234.5" and 1200 gives "1,200".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");
            score.setText(playerRoot.getContext().getString(R.string.skz_score) + decimalFormat.format(player.getScore()));
        }

        // A medal is loaded only for positive positions; positions 1 to 4 each map to their own
        // drawable.
        if (player.getPosition() > 0) {
            int medalResourceId = -1;
            switch (player.getPosition()) {
                case 1:
                    medalResourceId = R.drawable.ic_medal_1st_place;
                    break;
                case 2:
                    medalResourceId = R.drawable.ic_medal_2nd_place;
                    break;
                case 3:
                    medalResourceId = R.drawable.ic_medal_3rd_place;
                    break;
                case 4:
                    medalResourceId = R.drawable.ic_medal_4th_place;
                    break;
            }

            ImageView medal = ViewUtils.byId(playerRoot, R.id.medal);
            Picasso.with(playerRoot.getContext())
                    .load(medalResourceId)
                    .into(medal);
        }
    }

/**
 * Callbacks from the buttons of a completed stream item
 */
public interface StreamButtonsListener {

    /**
     * Show the tournaments list for the given match
     *
     * @param match Match whose button was clicked
     */
    void showTournamentsList(Match match);

    /**
     * Show replays for the given match
     *
     * @param match Match whose replays are shown
     */
    void showReplays(Match match);
}
}
