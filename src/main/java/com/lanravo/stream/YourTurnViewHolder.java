package com.lanravo.stream;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter.MatchListener;

import java.text.DecimalFormat;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * View holder for a match where it is the user's turn. bind switches between a normal turn row and
 * a rematch row.
 */
public class YourTurnViewHolder extends MatchStreamItemViewHolder {

    private final TextView rematchText;
    Context mContext;

    MatchListener listener;
    Match mMatch;
    ImageButton accept, reject;
    CustomLeaderboardListener customLeaderboardListener;

    public YourTurnViewHolder(View itemView, MatchListener listener, CustomLeaderboardListener customLeaderboardListener) {
        super(itemView);
        mContext = itemView.getContext();
        this.listener = listener;
        this.customLeaderboardListener = customLeaderboardListener;

        accept = ViewUtils.byId(itemView, R.id.accept);
        reject = ViewUtils.byId(itemView, R.id.reject);

        rematchText = ViewUtils.byId(itemView, R.id.rematch_text);
    }

    /**
     * Each call builds a new callback tied to this holder. That callback reads mMatch only when
     * the response arrives.
     */
    final Callback<Response> getDeclineMatchResponse() {
        return new YourTurnDeclineCallback(this);
    }

    @Override
    public void bind(int position, AdapterItem item) {
        super.bind(position, item);

        MatchStreamItem it = (MatchStreamItem) item;
        mMatch = it.match;

        Player opp = getOpponent(it);

        if (opp != null) {
            title.setText(it.match.getName());
        }

        // A normal turn row shows the first-place player's avatar and the user's own score, and
        // hides the reject button and the rematch label.
        if(!it.match.isRematch()){
            Player user = getUser(it);

            title.setText(it.match.getName());

            // Falls back to the first listed player when no one has position 1. An empty player
            // list throws here.
            Player first = it.match.getPlayers().get(0);

            //Set avatar image to 1st place
            for(Player p : it.match.getPlayers()) {
                if(p.getPosition() == 1) {
                    first = p;
                    break;
                }
            }
            avatar.setPlayerIdAndAvatar(first.getId(), first.getAvatarUrl());

            // The decimal pattern comes from resources, so the number of decimal places follows
            // that string.
            DecimalFormat formatter = new DecimalFormat(mContext.getString(R.string.skz_score_decimal_format));
            String score = formatter.format(user.getScore());

            // The formatted string is parsed as HTML, so the resource may wrap the score in
            // markup.
            subtitle.setText(Html.fromHtml(String.format(mContext.getString(R.string.skz_your_turn_score_title_format), score)));

            accept.setImageResource(R.drawable.btn_match_stream_tb_play);
            accept.setOnClickListener(new YourTurnAcceptClickListener(this, it));

            rematchText.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);

        }
        else{
            // A rematch row uses the opponent's name as its title when there is one. Accept
            // relaunches the match and reject declines it.
            if (opp != null) {
                title.setText(opp.getName());
            }

            subtitle.setText(R.string.skz_rematch_subtitle);

            rematchText.setText(R.string.skz_match_rematch);
            rematchText.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
            accept.setOnClickListener(new YourTurnRematchClickListener(this, it));
            reject.setOnClickListener(new YourTurnDeclineClickListener(this, it));
        }


        // A row click only does something for live events; see YourTurnItemClickListener.
        itemView.setOnClickListener(new YourTurnItemClickListener(this, it));
    }

    public interface CustomLeaderboardListener {
        void showLeaderboards(Match match);
    }
}
