/*
 * Expandable row for a pending match. The constructor inflates the pending details layout into the
 * stub once. Each bind clears the expanded player and prize lists, sets the title and subtitle
 * from the category and the user's player state, and rebuilds the details when the item is toggled
 * open. Toggling calls onToggle, which swaps between the collapsed and expanded views and fills or
 * clears the details. Filling them inflates one row per player and starts an asynchronous
 * tournament fetch; its callback receives this holder, which has setupPrizesDetails for the prize
 * rows. A player still in progress starts a PendingPollRunnable on a new thread.
 */
package com.lanravo.stream;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.util.DateUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.AvatarImageView;
import com.lanravo.widget.FontTextView;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class PendingViewHolder extends MatchStreamItemViewHolder implements MatchStreamItemViewHolder.ToggleListener.Callback {
    View details;
    LinearLayout player_root;
    LinearLayout prizes_root;
    ToggleListener mToggleListener = new ToggleListener(this);
    Runnable checkDone;

    CompleteViewHolder.StreamButtonsListener streamButtonsListener;

    /**
     * Evaluates to 120000.
     */
    static final int CHECK_DONE_INTERVAL = 1000*60*2;

    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * holder.
     */
    Handler handler = new Handler();

    /**
     * The item layout must contain the expanded stub. Otherwise inflateDetails returns null and
     * the lookups below throw. The details layout must be set before inflation.
     */
    public PendingViewHolder(View view, CompleteViewHolder.StreamButtonsListener streamButtonsListener) {
        super(view);
        setDetailsView(R.layout.pending_details);
        details = inflateDetails();
        player_root = (LinearLayout) details.findViewById(R.id.players);
        prizes_root = (LinearLayout) details.findViewById(R.id.prizes);

        this.streamButtonsListener = streamButtonsListener;
    }

    private Runnable getCheckDone(final ApiClient client, final UserApi userApi, final String matchId) {
        return new PendingPollRunnable(this, userApi, matchId, client);
    }

    /**
     * Clearing the details first matters because holders are reused: rows from a previous match
     * would otherwise remain.
     */
    @Override public void bind(int position, AdapterItem item) {
        super.bind(position, item);
        resetDetails();
        final MatchStreamItem m = (MatchStreamItem) item;
        if (mUser != null) {
            if (!"PENDING".equals(m.match.getCategory())) {
                this.title.setText(R.string.skz_your_turn);

                for (Player player : m.match.getPlayers()) {
                    if (!player.getUserId().equals(mUser.getId())) {
                        setSubtitle(R.string.skz_their_score, player.getScore());
                        break;
                    }
                }
            } else {
                // For a rematch with a known opponent, the title becomes the rematch text, a
                // space, then the opponent's name.
                this.title.setText(R.string.skz_awaiting_challenger);
                if(m.match.isRematch()) {
                    Player opp = getOpponent(m);

                    if(opp!=null) {
                        this.title.setText(root.getContext().getText(R.string.skz_awaiting_rematch)+ " " + opp.getName());
                    }
                }

                Player user = getUser(m);
                if(user != null) {
                    // The checks run in order: aborted, then started, then pending. Only a player
                    // in none of those states shows a numeric score and gets a poll runnable,
                    // which is built here but not started.
                    if(user.isAborted()) {
                        setSubtitle(R.string.skz_your_score, itemView.getContext().getString(R.string.skz_state_aborted));
                    } else if(user.isStarted()) {
                        setSubtitle(R.string.skz_your_score, itemView.getContext().getString(R.string.skz_match_stream_playing_now));
                    } else if(user.isPending()){
                        setSubtitle(R.string.skz_your_score, itemView.getContext().getString(R.string.skz_match_stream_waiting));
                    } else {
                        setSubtitle(R.string.skz_your_score, getUser(m).getScore());
                        ApiClient api = ApiClient.getInstance(mContext);
                        checkDone = getCheckDone(api, api.user(), m.match.getId());
                    }
                }
            }

            // Restores the collapsed or expanded state from the item, since a reused holder may
            // have shown the other one.
            ViewUtils.show(this.item, !m.toggled);
            ViewUtils.show(expandable, m.toggled);
            if (m.toggled) {
                setupDetails(m);
            }
        }
    }


    @Override
    public void onToggle(boolean toggled, final MatchStreamItem item) {
        ViewUtils.show(this.item, !toggled);
        ViewUtils.show(expandable, toggled);
        
        if(toggled) {
            setupDetails(item);
        } else {
            resetDetails();
        }
    }

    public void resetDetails() {
        player_root.removeAllViews();
        prizes_root.removeAllViews();
    }

    /**
     * With no players nothing is filled, and no tournament fetch is made. The players are sorted
     * in place in the list returned by getPlayers, using Player's natural order. Each player then
     * gets an inflated row.
     */
    public void setupDetails(final MatchStreamItem item) {
        final TextView description = ViewUtils.byId(itemView, R.id.title_match_type);
        List<Player> players = item.match.getPlayers();

        if(players.size() == 0) { return; }

        Collections.sort(players);
        for (Player player : players) {
            View player_item = LayoutInflater.from(root.getContext()).inflate(R.layout.expanded_pending_player, player_root, false);
            setupPlayerView(player, player_item, item.match.getId());
            player_root.addView(player_item);
        }

        // A lone player gets a second placeholder row showing that a challenger is still being
        // searched for.
        if(players.size() == 1) {
            View player_item = LayoutInflater.from(root.getContext()).inflate(R.layout.expanded_pending_player, player_root, false);

            ImageView avatar = ViewUtils.byId(player_item, R.id.avatar);
            TextView name = ViewUtils.byId(player_item, R.id.name);
            TextView score = ViewUtils.byId(player_item, R.id.score);

            Picasso.with(player_item.getContext()).load(R.drawable.avatar_unknown).into(avatar);
            name.setText(player_item.getContext().getString(R.string.skz_awaiting_challenger));
            score.setText(player_item.getContext().getString(R.string.skz_searching));
            Picasso.with(player_item.getContext()).load(R.drawable.ic_match_waiting).into((ImageView) ViewUtils.byId(player_item, R.id.medal));

            player_root.addView(player_item);
        }

        // The tournament is fetched asynchronously. The cast requires the root view's context to
        // be of type FragmentActivity, otherwise it throws ClassCastException.
        ApiClient.getInstance(root.getContext()).api().getTournament(
                item.match.getTournamentId(),
                new PendingFeeCallback(this, (FragmentActivity) root.getContext()));

        final TextView date = ViewUtils.byId(itemView, R.id.date);
        final TextView id = ViewUtils.byId(itemView, R.id.id);

        description.setText(item.match.getName());
        description.setAllCaps(true);
        date.setText(String.format(itemView.getContext().getString(R.string.skz_stream_expanded_space),
                DateUtils.toCurrentSystemDateFormat(mContext, item.match.getStartedAt())));
        id.setText(String.format(itemView.getContext().getString(R.string.skz_stream_expanded_space), item.match.getId()));

    }

    /**
     * The score text depends on state, with aborted taking priority, then started, then pending,
     * then the formatted score (for example "1,234.5"). A started player also starts a new polling
     * thread on each call. The medal shows finished for a position above zero, and waiting
     * otherwise.
     */
    public void setupPlayerView(Player player, View player_item, String matchId) {
        AvatarImageView avatar = ViewUtils.byId(player_item, R.id.avatar);
        TextView name = ViewUtils.byId(player_item, R.id.name);
        TextView score = ViewUtils.byId(player_item, R.id.score);

        avatar.setPlayerIdAndAvatar(player.getUserId(), player.getAvailableThumbnailUrl());

        name.setText(player.getName());

        if (player.isAborted()) {
            score.setText(player_item.getContext().getString(R.string.skz_state_aborted));
        } else if(player.isStarted()) {
            score.setText(player_item.getContext().getString(R.string.skz_score) + player_item.getContext().getString(R.string.skz_match_stream_game_in_progress));
            ApiClient api = ApiClient.getInstance(mContext);
            checkDone = getCheckDone(api, api.user(), matchId);
            new Thread(checkDone).start();
        } else if (player.isPending()) {
            score.setText(player_item.getContext().getString(R.string.skz_score) + player_item.getContext().getString(R.string.skz_match_stream_waiting));
        } else {
            DecimalFormat formatter = new DecimalFormat("#,##0.##");
            score.setText(player_item.getContext().getString(R.string.skz_score) + formatter.format(player.getScore()));
        }

        if(player.getPosition() > 0) {
            Picasso.with(player_item.getContext())
                    .load(R.drawable.ic_match_finished)
                    .into((ImageView) ViewUtils.byId(player_item, R.id.medal));
        } else {
            Picasso.with(player_item.getContext())
                    .load(R.drawable.ic_match_waiting)
                    .into((ImageView) ViewUtils.byId(player_item, R.id.medal));
        }
    }

    /**
     * An empty prize list returns early and leaves the container as it was. Clearing before adding
     * keeps repeated calls from duplicating rows. Prizes are sorted in place by their natural
     * order.
     */
    public void setupPrizesDetails(Tournament t) {
        List<Tournament.Prize> prizes = t.getPrizes();
        if(prizes.size() == 0) { return; }

        prizes_root.removeAllViews();

        prizes_root.setVisibility(View.VISIBLE);

        Collections.sort(prizes);
        for(Tournament.Prize prize : prizes) {
            View prize_item = LayoutInflater.from(root.getContext()).inflate(R.layout.expanded_pending_prize, prizes_root, false);
            setupPrizesView(prize, prize_item);
            prizes_root.addView(prize_item);
        }
    }

    /**
     * A cash prize above zero hides the Z icon and shows the formatted cash amount with the cash
     * gradient. Otherwise the Z amount is shown with the Z gradient.
     */
    public void setupPrizesView(Tournament.Prize prize, View prize_item) {
        FontTextView value = ViewUtils.byId(prize_item, R.id.skz_prize_value);
        if(prize.getCashPrize() > 0) {
            ViewUtils.byId(prize_item, R.id.skz_vs_prize_z).setVisibility(View.GONE);

            value.setText(prize_item.getContext().getString(R.string.skz_tournament_cash_prize_double, prize.getCashPrize()));
            value.setGradient(R.array.cash_gradient_colors);
        } else {
            ViewUtils.byId(prize_item, R.id.skz_vs_prize_z).setVisibility(View.VISIBLE);

            value.setText("" + prize.getZPrize());
            value.setGradient(R.array.z_gradient_colors);
        }

        Picasso.with(prize_item.getContext()).load(R.drawable.avatar_unknown)
                .into((ImageView) ViewUtils.byId(prize_item, R.id.avatar));

        // Positions 1 to 4 each map to their own medal drawable.
        if(prize.getPosition() > 0 ) {
            int medal = -1;
            switch (prize.getPosition()) {
                case 1: medal = R.drawable.ic_medal_1st_place_avatar; break;
                case 2: medal = R.drawable.ic_medal_2nd_place_avatar; break;
                case 3: medal = R.drawable.ic_medal_3rd_place_avatar; break;
                case 4: medal = R.drawable.ic_medal_4th_place_avatar; break;
            }

            Picasso.with(prize_item.getContext()).load(medal)
                    .into((ImageView) ViewUtils.byId(prize_item, R.id.medal));
        }
    }
}
