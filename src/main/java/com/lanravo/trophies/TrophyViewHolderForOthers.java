/*
 * Shows another user's trophies read-only: each card gets picture, name and description plus an
 * earned marker taken from the item, with no gift, progress or claim action. Portrait rows hold
 * one card and landscape rows two, the right one hidden when absent. Both subclasses find their
 * views once in the constructor and rebind them as rows are recycled.
 */
package com.lanravo.trophies;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.Trophy;
import com.lanravo.util.ViewUtils;

public abstract class TrophyViewHolderForOthers extends TrophyViewHolder {
    public TrophyViewHolderForOthers(View itemView) {
        // Passes no claim listener; the base constructor still refreshes the shared title-size
        // values, which this class's bind does not read.
        super(itemView, null);
    }

    /**
     * This sets up the trophy card for the Other Profile screen
     * @param holder the holder object for the trophy card
     * @param trophy the particular trophy that is being setup
     * @param isEarned the boolean flag to evaluate whether the trophy has been earned
     */
    public static void bind(TrophyViewHolderForOthers.CardHolderForOthers holder, Trophy trophy, boolean isEarned) {
        Picasso.with(holder.image.getContext())
                .load(trophy.getPictureUrl())
                .into(holder.image);

        String name = trophy.getName();
        String description = trophy.getDescription();

        holder.name.setText(name);
        holder.description.setText(description);

        // The overlay is always hidden here, whether or not the trophy was earned, and reset on
        // every bind because views are recycled.
        holder.imageOverlay.setVisibility(View.GONE);
        // An unearned card uses INVISIBLE rather than GONE, so the earned group still takes up its
        // space.
        if (isEarned) {
            holder.earnedGroup.setVisibility(View.VISIBLE);
        } else {
            holder.earnedGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redeclared abstract so each subclass supplies its own item cast.
     */
    @Override
    public abstract void bind(TrophyItem item);

    /**
     * The views of one card of another user's trophy.
     */
    public static class CardHolderForOthers {
        final View root;
        final ImageView image;
        final View imageOverlay;
        final TextView name;
        final TextView description;
        /**
         * Shown or hidden by bind according to the item's earned flag.
         */
        final View earnedGroup;

        public CardHolderForOthers(View root) {
            this.root = root;
            image = ViewUtils.byId(root, R.id.skz_trophy_image);
            imageOverlay = ViewUtils.byId(root, R.id.skz_trophy_image_overlay);
            name = ViewUtils.byId(root, R.id.skz_trophy_name);
            description = ViewUtils.byId(root, R.id.skz_trophy_description);
            earnedGroup = ViewUtils.byId(root, R.id.skz_trophy_earned_group);
        }
    }

    public static class Portrait extends TrophyViewHolderForOthers {
        private final CardHolderForOthers mHolder;

        public Portrait(View itemView) {
            super(itemView);
            // The whole item view is the one card in portrait.
            mHolder = new CardHolderForOthers(itemView);
        }

        @Override
        public void bind(TrophyItem item) {
            TrophyItem.Portrait portrait = (TrophyItem.Portrait) item;
            bind(mHolder, portrait.trophy, portrait.isEarned);
        }
    }

    public static class Landscape extends TrophyViewHolderForOthers {
        private final CardHolderForOthers mHolderL;
        private final CardHolderForOthers mHolderR;

        public Landscape(View itemView) {
            super(itemView);
            // Left and right card views are looked up once here by id and reused across binds.
            mHolderL = new CardHolderForOthers(itemView.findViewById(R.id.skz_trophy_item_left));
            mHolderR = new CardHolderForOthers(itemView.findViewById(R.id.skz_trophy_item_right));
        }

        @Override
        public void bind(TrophyItem item) {
            TrophyItem.Landscape landscape = (TrophyItem.Landscape) item;
            bind(mHolderL, landscape.trophyL, landscape.isEarnedL);
            // The last row of an odd count has no right trophy; INVISIBLE keeps its space.
            if (landscape.trophyR != null) {
                mHolderR.root.setVisibility(View.VISIBLE);
                bind(mHolderR, landscape.trophyR, landscape.isEarnedR);
            } else {
                mHolderR.root.setVisibility(View.INVISIBLE);
            }
        }
    }
}
