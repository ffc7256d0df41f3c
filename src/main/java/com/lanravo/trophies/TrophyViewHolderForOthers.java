package com.lanravo.trophies;

import android.view.View;

import com.c.b.ai;
import com.lanravo.model.Trophy;

public abstract class TrophyViewHolderForOthers extends TrophyViewHolder {
    /**
     * No click listener is passed, so cards for another user have no claim callback.
     */
    public TrophyViewHolderForOthers(View itemView) {
        super(itemView, null);
    }

    /**
     * This sets up the trophy card for the Other Profile screen
     * @param holder the holder object for the trophy card
     * @param trophy the particular trophy that is being setup
     * @param isEarned the boolean flag to evaluate whether the trophy has been earned
     */
    public static void bind(TrophyViewHolderForOthers$CardHolderForOthers holder, Trophy trophy, boolean isEarned) {
        ai.a(holder.image.getContext())
                .a(trophy.getPictureUrl())
                .a(holder.image);

        String name = trophy.getName();
        String description = trophy.getDescription();

        holder.name.setText(name);
        holder.description.setText(description);

        // The overlay is always hidden here. For unearned cards, INVISIBLE keeps the earned
        // group's space in the layout.
        holder.imageOverlay.setVisibility(View.GONE);
        if (isEarned) {
            holder.earnedGroup.setVisibility(View.VISIBLE);
        } else {
            holder.earnedGroup.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public abstract void bind(TrophyItem item);
}
