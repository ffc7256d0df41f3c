/*
 * Row for a match where it is the user's turn or where the user is waiting on others. After the
 * base bind, the title and subtitle depend on the match category: a non-pending match shows "your
 * turn" with an opponent's score, and a pending one shows "awaiting" with the user's own score.
 * The accept button gets a click listener built around this holder.
 */
package com.lanravo.stream;

import android.view.View;
import android.widget.ImageButton;

import com.lanravo.R;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;

public class PendingTurnViewHolder extends MatchStreamItemViewHolder {
    ImageButton accept;

    MatchListener listener;

    public PendingTurnViewHolder(View itemView, MatchListener listener) {
        super(itemView);
        this.listener = listener;
        accept = ViewUtils.byId(itemView, R.id.accept);
    }

    @Override public void bind(int position, AdapterItem item) {
        super.bind(position, item);
        MatchStreamItem m = (MatchStreamItem) item;
        if(mUser != null){

            // Comparing from the constant means a null category counts as not pending and takes
            // the your-turn branch.
            if(!"PENDING".equals(m.match.getCategory())) {
                this.title.setText(R.string.skz_your_turn);

                // Only the first player who is not the user supplies the score.
                for (Player player : m.match.getPlayers()) {
                    if (!player.getUserId().equals(mUser.getId())) {
                        setSubtitle(R.string.skz_their_score, player.getScore());
                        break;
                    }
                }
            } else {
                this.title.setText(R.string.skz_awaiting);
                // getUser may also delete duplicate player rows from the database.
                setSubtitle(R.string.skz_your_score, getUser(m).getScore());
            }

            accept.setOnClickListener(new PendingTurnClickListener(this));
        }
    }

    /**
     * Supplied through the constructor and kept on the holder; declares launchMatch for starting a
     * match.
     */
    public interface MatchListener {
        void launchMatch(Match match);
    }
}
