/*
 * Shows a cancelled match in the match stream as a collapsed row with fixed cancel text, a flag
 * icon and a fixed avatar, which the user can toggle open into a details frame. The frame is
 * inflated once, in the constructor. bind sets the row text, and onToggle swaps which of the row
 * and the frame is visible, filling the frame only when it opens. Filling it sets the avatar,
 * match name, finish date and match id at once, while the fee arrives later through a tournament
 * request callback.
 */
package com.lanravo.stream;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.model.Player;
import com.lanravo.util.DateUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.AvatarImageView;

import java.util.List;

public class CancelledViewHolder extends MatchStreamItemViewHolder implements MatchStreamItemViewHolder.ToggleListener.Callback {
    View details;

    public CancelledViewHolder(View root) {
        super(root);
        // Kept so that setupDetails can format the finish date with this context.
        mContext = root.getContext();

        setDetailsView(R.layout.stream_cancelled_expandable_frame);
        details = inflateDetails();

    }

    @Override
    public void bind(int position, AdapterItem i) {
        super.bind(position, i);

        // Set on every bind, so a recycled holder that last showed the rematch text goes back to
        // the cancelled text unless this item is a declined rematch.
        title.setText(R.string.skz_cancelled);

        // A null item keeps the plain cancelled title; super.bind has already been given the same
        // null.
        if(i != null) {
            MatchStreamItem item = (MatchStreamItem) i;

            if (item.match.isRematch()) {
                title.setText(R.string.skz_match_stream_rematch_declined);
            }
        }

        subtitle.setText(R.string.skz_cancelled_subtitle);
        subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag, 0, 0, 0);
    }

    @Override
    public void onToggle(boolean expanded, MatchStreamItem item) {
        // Exactly one of the collapsed row and the expandable frame is visible at a time.
        ViewUtils.show(this.item, !expanded);
        ViewUtils.show(expandable, expanded);

        if (expanded) {
            setupDetails(item);
        }
    }

    @Override
    public void setAvatar(MatchStreamItem item) {
        // Ignores the item: every cancelled match shows the same avatar drawable.
        avatar.setImageResource(R.drawable.avatar_cancelled);
    }

    public void setupDetails(MatchStreamItem item) {
        TextView matchName = ViewUtils.byId(itemView, R.id.title_match_type);
        TextView feeText = ViewUtils.byId(itemView, R.id.prize);
        ImageView zFeeIcon = ViewUtils.byId(itemView, R.id.view_prize_z);

        List<Player> players = item.match.getPlayers();

        // With no players nothing below runs, so name, date, id and fee keep whatever an earlier
        // binding left in them.
        if (players.size() == 0) {
            return;
        }

        // top views (with the avatars)
        for (Player player : players) {
            AvatarImageView avatar = ViewUtils.byId(itemView, R.id.skz_cancelled_match_detail_avatar);
            avatar.setPlayerIdAndAvatar(player.getUserId(), player.getAvailableThumbnailUrl());
        }

        TextView date = ViewUtils.byId(itemView, R.id.date);
        TextView matchId = ViewUtils.byId(itemView, R.id.id);

        matchName.setText(abbreviateTitle(item.match.getName()));
        matchName.setAllCaps(true);

        date.setText(String.format(itemView.getContext().getString(R.string.skz_stream_expanded_space), DateUtils.toCurrentSystemDateFormat(mContext, item.match.getFinishedAt())));

        matchId.setText(String.format(itemView.getContext().getString(R.string.skz_stream_expanded_space), item.match.getId()));

        // The fee is filled in asynchronously by the callback, not before this method returns. The
        // root context must be a FragmentActivity, or the cast throws ClassCastException.
        ApiClient.getInstance(root.getContext())
                .api()
                .getTournament(item.match.getTournamentId(), new CancelledFeeCallback(this, (FragmentActivity) root.getContext(), false, zFeeIcon, feeText));
    }
}
