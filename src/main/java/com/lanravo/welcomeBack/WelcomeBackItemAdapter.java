/*
 * RecyclerView adapter that shows one row per finished match from the current user's side: a win
 * or loss title, the opponent's name and avatar, how long ago the match finished, and the prize.
 * Each bind reads the current user from preferences and finds that user's player in the match. The
 * row is hidden when the user is not in the match. The opponent is the first other player, and the
 * user's own player stands in when none is found.
 */
package com.lanravo.welcomeBack;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WelcomeBackItemAdapter extends RecyclerView.Adapter<WelcomeBackItemAdapter.MatchItemViewHolder>
{

    /**
     * Assigned as given, not copied, so outside changes to this list show up at the next bind.
     */
    List<Match> items;

    public WelcomeBackItemAdapter(List<Match> items)
    {
        this.items = items;
    }


    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Returns the first player whose ID differs from the user's player. It returns null when the
     * user's player is null or when every player shares that ID, e.g. in a one-player match.
     */
    public Player getOpponent(Match item, Player userPlayer)
    {
        if(userPlayer != null)
        {
            for(Player player : item.getPlayers())
            {
                if(!player.getId().equals(userPlayer.getId()))
                {
                    return player;
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(MatchItemViewHolder holder, int i)
    {
        // The user is read from preferences on every bind, not cached in the adapter.
        User user = LanravoUserPreferences.instance(holder.avatar.getContext()).getUser();
        Player userPlayer = items.get(i).getPlayerByUser(user);
        Player opponent = getOpponent(items.get(i), userPlayer);
        if(userPlayer == null)
        {
            // The row still holds its position in the list; GONE only collapses its space.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Reset to visible because holders are recycled and an earlier bind may have hidden this
        // one.
        holder.itemView.setVisibility(View.VISIBLE);


        // if the opponent cannot be retrieved, set them equal to the userplayer
        opponent = opponent == null ? userPlayer : opponent;

        // Only finishing position 1 counts as a win; every other position gets the loss title in
        // black.
        if(userPlayer.getPosition() == 1)
        {
            holder.winOrLoseTitle.setText(holder.winOrLoseTitle.getResources().getString(R.string.skz_welcome_back_w_title));
            holder.winOrLoseTitle.setTextColor(holder.winOrLoseTitle.getResources().getColor(R.color.cash_bottom));
        }
        else
        {
            holder.winOrLoseTitle.setText(holder.winOrLoseTitle.getResources().getString(R.string.skz_welcome_back_l_title));
            holder.winOrLoseTitle.setTextColor(Color.BLACK);
        }

        long time = items.get(i).getFinishedAt().getTime();
        long now = System.currentTimeMillis();

        // Relative span at minute resolution, e.g. a match that finished 90 seconds ago shows as
        // one minute ago.
        holder.timestamp.setText(DateUtils.getRelativeTimeSpanString(time,now, DateUtils.MINUTE_IN_MILLIS));
        holder.username.setText(opponent.getName());


        // Cash only shows the cash prize and Z only shows the Z prize; both nonzero show the cash
        // prize, as the match stream does, and both zero show the zero text in black.
        if(userPlayer.getCashPrize() != 0 || userPlayer.getZPrize() != 0)
        {
            if (userPlayer.getCashPrize() == 0)
            {
                holder.cashCount.setText(holder.winOrLoseTitle.getResources().getString(R.string.skz_tournament_z_prize, userPlayer.getZPrize()));
                holder.cashCount.setTextColor(holder.cashCount.getResources().getColor(R.color.z_bottom));
            }
            else if (userPlayer.getZPrize() == 0)
            {
                holder.cashCount.setText(holder.winOrLoseTitle.getResources().getString(R.string.skz_tournament_cash_prize_double, userPlayer.getCashPrize()));
                holder.cashCount.setTextColor(holder.cashCount.getResources().getColor(R.color.cash_bottom));
            }
            else
            {
                holder.cashCount.setText(holder.winOrLoseTitle.getResources().getString(R.string.skz_tournament_cash_prize_double, userPlayer.getCashPrize()));
                holder.cashCount.setTextColor(holder.cashCount.getResources().getColor(R.color.cash_bottom));
            }
        }
        else
        {
            holder.cashCount.setText(holder.winOrLoseTitle.getResources().getString(R.string.skz_welcome_back_zero));
            holder.cashCount.setTextColor(Color.BLACK);
        }



        // Picasso ties the load to this ImageView, which replaces any earlier load on a recycled
        // holder; with the fallback, the user's own avatar appears.
        Picasso.with(holder.avatar.getContext()).load(opponent.getAvatarUrl()).into(holder.avatar);
    }

    @Override
    public MatchItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so its layout params apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.welcome_back_match_item,viewGroup,false);
        return new MatchItemViewHolder(itemView);
    }

    /**
     * Looks up the row's five views once per inflated row, so binds skip repeated findViewById
     * calls.
     */
    public static class MatchItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView winOrLoseTitle;
        TextView username;
        TextView timestamp;
        TextView cashCount;
        ImageView avatar;
        MatchItemViewHolder(View itemView)
        {
            super(itemView);
            winOrLoseTitle = (TextView) itemView.findViewById(R.id.match_item_win_or_lose_text_view);
            avatar = (ImageView) itemView.findViewById(R.id.match_item_user_avatar);
            username = (TextView) itemView.findViewById(R.id.match_item_username);
            timestamp = (TextView) itemView.findViewById(R.id.match_item_time);
            cashCount = (TextView) itemView.findViewById(R.id.match_item_cash);
        }
    }
}
