package com.lanravo.trophies;

import android.view.View;

import com.lanravo.R;
import com.lanravo.model.Trophy;

/**
 * One landscape row with two cards. The claim listeners read the trophy fields at click time.
 */
public class TrophyViewHolder$Landscape extends TrophyViewHolder {

    private final TrophyViewHolder$CardHolder mHolderL;
    private final TrophyViewHolder$CardHolder mHolderR;
    Trophy mTrophyL;
    Trophy mTrophyR;

    /**
     * Sets up the left and right trophy cards and their claim click listeners
     * @param itemView the view object
     * @param listener the listener object to use
     */
    public TrophyViewHolder$Landscape(View itemView, TrophyAdapter$OnTrophyClickListener listener) {
        super(itemView, listener);

        View trophySectionL = itemView.findViewById(R.id.skz_trophy_item_left);
        View trophySectionR = itemView.findViewById(R.id.skz_trophy_item_right);
        mHolderL = new TrophyViewHolder$CardHolder(trophySectionL);
        mHolderR = new TrophyViewHolder$CardHolder(trophySectionR);

        mHolderL.imageGift.setOnClickListener(new LandscapeLeftClaimListener(this));

        mHolderR.imageGift.setOnClickListener(new LandscapeClaimListener(this));
    }

    /**
     * Loads the landscape trophy items to the recycler view
     * @param item the trophy item object to be setup
     */
    @Override
    public void bind(TrophyItem item) {
        TrophyItem$Landscape landscapeItem = (TrophyItem$Landscape) item;
        mTrophyL = landscapeItem.trophyL;
        mTrophyR = landscapeItem.trophyR;

        bind(mHolderL, mTrophyL);

        // The last row of an odd trophy count has no right trophy. That card is made INVISIBLE,
        // not GONE, so it still takes its space. It is shown again here because rows are recycled.
        if (mTrophyR != null) {
            mHolderR.root.setVisibility(View.VISIBLE);
            bind(mHolderR, mTrophyR);
        } else {
            mHolderR.root.setVisibility(View.INVISIBLE);
        }
    }
}
