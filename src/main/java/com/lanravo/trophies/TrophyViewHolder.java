/*
 * Shows the player's own trophies in a RecyclerView, one card per row in portrait and two in
 * landscape. The constructor loads title-length thresholds and text sizes into static fields every
 * holder shares, which the static bind uses to size each title while it sets picture, progress and
 * gift state. Subclasses keep their last-bound trophies in fields the claim click listeners read
 * when a gift is tapped.
 */
package com.lanravo.trophies;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.Trophy;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

public abstract class TrophyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by all holders and set only in the constructor; a zero medium length means nothing
     * has been loaded yet.
     */
    private static int mMediumLengthTitle;
    private static int mLongLengthTitle;
    private static float mShortTitleSize;
    private static float mMediumTitleSize;
    private static float mLongTitleSize;

    /**
     * Orientation of the last holder built, compared on each construction to spot a rotation.
     */
    private static boolean mLastViewPortrait;

    /**
     * Null for holders that show another user's trophies, as their constructor passes null.
     */
    protected final TrophyAdapter.OnTrophyClickListener mListener;

    /**
     * Constructor for the TrophyViewHolder
     * @param itemView the view object
     * @param listener the listener object to use
     */
    public TrophyViewHolder(View itemView, TrophyAdapter.OnTrophyClickListener listener) {
        super(itemView);

        mListener = listener;
        boolean isPortrait = ViewUtils.isPortrait(itemView);

        // Comparing with the last holder's orientation means the values are taken from the
        // resources of the current orientation.
        if (mMediumLengthTitle == 0 || isPortrait != mLastViewPortrait) {
            // re-load on startup, or orientation change
            Resources resources = itemView.getResources();
            mMediumLengthTitle = resources.getInteger(R.integer.skz_trophy_title_length_med);
            mLongLengthTitle = resources.getInteger(R.integer.skz_trophy_title_length_long);
            mShortTitleSize = resources.getDimension(R.dimen.skz_trophy_title_short);
            mMediumTitleSize = resources.getDimension(R.dimen.skz_trophy_title_med);
            mLongTitleSize = resources.getDimension(R.dimen.skz_trophy_title_long);
        }

        mLastViewPortrait = isPortrait;
    }

    /**
     * This sets up the images and progress bar for the trophy card for each trophy item in the
     * Your Trophies screen
     * @param holder the trophy card holder object
     * @param trophy the particular trophy object to setup
     */
    public static void bind(TrophyViewHolder.CardHolder holder, Trophy trophy) {
        Picasso.with(holder.image.getContext())
                .load(trophy.getPictureUrl())
                .into(holder.image);

        String name = trophy.getName();
        String description = trophy.getDescription();

        // Strict comparisons, long first: with thresholds of 20 and 30, a 25-character name gets
        // the medium size, a 30-character name also medium, and a 31-character name the long size.
        float textSize = mShortTitleSize;
        if (name.length() > mLongLengthTitle) {
            textSize = mLongTitleSize;
        } else if (name.length() > mMediumLengthTitle) {
            textSize = mMediumTitleSize;
        }

        holder.name.setText(name);
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        Timber.d("length=%d, textSize=%.1f, name='%s'",
                name.length(), textSize, name);
        holder.description.setText(description);
        Timber.d("length=%d, textSize=%.1f, description='%s'",
                description.length(), textSize, description);

        float progress;
        // The float cast avoids integer division: 3 of 4 gives 0.75, shown as 75 on the bar.
        progress = (float) trophy.getProgress() / trophy.getGoal();
        holder.progress.setProgress((int) (progress * 100));

        // Holders are recycled, so any pulse from an earlier bind is cancelled and the gift's
        // scale reset to 1; the set is made once per card and reused.
        if (holder.mAnimation != null) {
            holder.mAnimation.cancel();
            holder.imageGift.setScaleX(1f);
            holder.imageGift.setScaleY(1f);
        } else {
            holder.mAnimation = new AnimatorSet();
        }

        // Recycled views keep their old visibility, so overlay and gift are reset before each
        // branch sets its own.
        holder.imageOverlay.setVisibility(View.GONE);
        holder.imageGift.setVisibility(View.VISIBLE);
        // States compare without case. An awarded trophy's gift pulses from scale 1 to 1.1 and
        // back, 500 ms each way, until the next bind cancels it.
        if (trophy.getState().equalsIgnoreCase("AWARDED")) {
            holder.progressLabel.setText(R.string.skz_trophies_claim_prize);

            Picasso.with(holder.imageGift.getContext())
                    .load(R.drawable.skz_trophy_gift_enable)
                    .into(holder.imageGift);

            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(holder.imageGift, "scaleX", 1.1f);
            scaleDownX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDownX.setRepeatMode(ObjectAnimator.REVERSE);

            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(holder.imageGift, "scaleY", 1.1f);
            scaleDownY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleDownY.setRepeatMode(ObjectAnimator.REVERSE);

            holder.mAnimation.playTogether(scaleDownX, scaleDownY);
            holder.mAnimation.setDuration(500);
            holder.mAnimation.start();
        } else if (trophy.getState().equalsIgnoreCase("CLAIMED")) {
            Picasso.with(holder.imageGift.getContext())
                    .load(R.drawable.skz_trophy_gift_disable)
                    .into(holder.imageGift);
            holder.imageGift.setVisibility(View.INVISIBLE);
            holder.progressLabel.setText(R.string.skz_trophies_completed_progress);
        } else {
            Picasso.with(holder.imageGift.getContext())
                    .load(R.drawable.skz_trophy_gift_disable)
                    .into(holder.imageGift);
            holder.progressLabel.setText(trophy.getProgress().toString() + "/" + trophy.getGoal().toString());
            holder.imageOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each subclass casts the item to its own TrophyItem kind, so an item of the other kind throws
     * ClassCastException.
     */
    public abstract void bind(TrophyItem item);

    /**
     * The views of one trophy card.
     */
    public static class CardHolder {
        final View root;
        final ImageView image;
        final ImageView imageGift;
        final View imageOverlay;
        final TextView name;
        final TextView description;
        final ProgressBar progress;
        final TextView progressLabel;
        AnimatorSet mAnimation;

        public CardHolder(View root) {
            this.root = root;
            image = ViewUtils.byId(root, R.id.skz_trophy_image);
            imageGift = ViewUtils.byId(root, R.id.skz_trophy_gift_image);
            imageOverlay = ViewUtils.byId(root, R.id.skz_trophy_image_overlay);
            name = ViewUtils.byId(root, R.id.skz_trophy_name);
            description = ViewUtils.byId(root, R.id.skz_trophy_description);
            progress = ViewUtils.byId(root, R.id.skz_trophy_item_progress);
            progressLabel = ViewUtils.byId(root, R.id.skz_trophy_item_progress_lbl);
        }
    }

/**
 * Row holding two cards side by side for landscape; the right slot can be empty.
 */
public static class Landscape extends TrophyViewHolder {

    private final TrophyViewHolder.CardHolder mHolderL;
    private final TrophyViewHolder.CardHolder mHolderR;
    /**
     * Set by bind and read by the claim listeners at tap time; mTrophyR is null on a row with no
     * right trophy.
     */
    Trophy mTrophyL;
    Trophy mTrophyR;

    /**
     * Sets up the left and right trophy cards and their claim click listeners
     * @param itemView the view object
     * @param listener the listener object to use
     */
    public Landscape(View itemView, TrophyAdapter.OnTrophyClickListener listener) {
        super(itemView, listener);

        View trophySectionL = itemView.findViewById(R.id.skz_trophy_item_left);
        View trophySectionR = itemView.findViewById(R.id.skz_trophy_item_right);
        mHolderL = new TrophyViewHolder.CardHolder(trophySectionL);
        mHolderR = new TrophyViewHolder.CardHolder(trophySectionR);

        mHolderL.imageGift.setOnClickListener(new LandscapeLeftClaimListener(this));

        // The right gift's listener reads mTrophyR when tapped, so it follows whatever this holder
        // was last bound to.
        mHolderR.imageGift.setOnClickListener(new LandscapeClaimListener(this));
    }

    /**
     * Loads the landscape trophy items to the recycler view
     * @param item the trophy item object to be setup
     */
    @Override
    public void bind(TrophyItem item) {
        TrophyItem.Landscape landscapeItem = (TrophyItem.Landscape) item;
        mTrophyL = landscapeItem.trophyL;
        mTrophyR = landscapeItem.trophyR;

        bind(mHolderL, mTrophyL);

        // On an odd trophy count the last row has no right trophy, and the right card is made
        // INVISIBLE so its slot keeps its space.
        if (mTrophyR != null) {
            mHolderR.root.setVisibility(View.VISIBLE);
            bind(mHolderR, mTrophyR);
        } else {
            mHolderR.root.setVisibility(View.INVISIBLE);
        }
    }
}

public static class Portrait extends TrophyViewHolder {

    Trophy mTrophy;
    private final TrophyViewHolder.CardHolder mHolder;

    /**
     * Sets up the trophy card and its claim click listener
     * @param itemView the view object
     * @param listener the listener object to use
     */
    public Portrait(View itemView, TrophyAdapter.OnTrophyClickListener listener) {
        super(itemView, listener);
        mHolder = new TrophyViewHolder.CardHolder(itemView);
        // The listener reads mTrophy at tap time, so it reports the trophy from the latest bind.
        mHolder.imageGift.setOnClickListener(new PortraitClaimListener(this));
    }

    @Override
    public void bind(TrophyItem trophyItem) {
        mTrophy = ((TrophyItem.Portrait) trophyItem).trophy;
        bind(mHolder, mTrophy);
    }
}
}
