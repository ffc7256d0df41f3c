package com.lanravo.trophies;

import android.view.View;

import com.lanravo.model.Trophy;

public class TrophyViewHolder$Portrait extends TrophyViewHolder {

    /**
     * Set by bind and read by the claim listener, so a tap claims the trophy currently shown on a
     * recycled row.
     */
    Trophy mTrophy;
    private final TrophyViewHolder$CardHolder mHolder;

    /**
     * Sets up the trophy card and its claim click listener
     * @param itemView the view object
     * @param listener the listener object to use
     */
    public TrophyViewHolder$Portrait(View itemView, TrophyAdapter$OnTrophyClickListener listener) {
        super(itemView, listener);
        mHolder = new TrophyViewHolder$CardHolder(itemView);
        mHolder.imageGift.setOnClickListener(new PortraitClaimListener(this));
    }

    @Override
    public void bind(TrophyItem trophyItem) {
        mTrophy = ((TrophyItem$Portrait) trophyItem).trophy;
        bind(mHolder, mTrophy);
    }
}
