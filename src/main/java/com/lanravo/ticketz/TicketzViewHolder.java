/*
 * Holds Ticketz prize rows: Portrait shows one prize card and Landscape shows a left and a right
 * card. Each card's image, title and price views are found once into a CardHolder, and the static
 * bind fills one from a prize. Each subclass's bind casts the adapter's item to its own type and
 * stores the prizes shown, which the click listeners read when a card is tapped.
 */
package com.lanravo.ticketz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.TicketzPrize;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.ViewUtils;

public abstract class TicketzViewHolder extends RecyclerView.ViewHolder {

    protected final TicketzAdapter.OnTicketzPrizeClickListener mListener;

    public TicketzViewHolder(View v, TicketzAdapter.OnTicketzPrizeClickListener listener) {
        super(v);
        mListener = listener;
    }

    /**
     * Shared by both variants. Picasso loads the image into the ImageView asynchronously, while
     * title and price are set at once. The price is the Ticketz cost passed through
     * ViewUtils.roundDown3SigFigs.
     */
    public static void bind(CardHolder holder,
                            TicketzPrize prize) {
        Picasso.with(holder.image.getContext())
                .load(prize.getImageUrl())
                .into(holder.image);

        String title = prize.getTitle();

        holder.title.setText(title);

        holder.price.setText(ViewUtils.roundDown3SigFigs(prize.getTicketzCost()));
    }

    public abstract void bind(final TicketzItem item);

    public static class CardHolder {
        final View root;
        final ImageView image;
        final AutoResizeTextView title;
        final TextView price;

        public CardHolder(View root) {
            this.root = root;
            image = ViewUtils.byId(this.root, R.id.skz_ticketz_prize_image);
            title = ViewUtils.byId(this.root, R.id.skz_ticketz_prize_title);
            title.setMinTextSize(36);
            price = ViewUtils.byId(root, R.id.szk_ticketz_prize_price);
        }
    }

    public static class Landscape extends TicketzViewHolder {

        private final CardHolder mHolderL;
        private final CardHolder mHolderR;

        /**
         * Overwritten on every bind and read by the left and right click listeners, so a tap on a
         * recycled row reports the prize it shows now.
         */
        TicketzPrize mPrizeL;
        TicketzPrize mPrizeR;

        public Landscape(View v, TicketzAdapter.OnTicketzPrizeClickListener listener) {
            super(v, listener);

            View l = v.findViewById(R.id.skz_ticketz_prize_left);
            View r = v.findViewById(R.id.skz_ticketz_prize_right);

            mHolderL = new CardHolder(l);
            mHolderR = new CardHolder(r);

            l.setOnClickListener(new LandscapeLeftClickListener(this));
            r.setOnClickListener(new LandscapeRightClickListener(this));
        }

        @Override
        public void bind(final TicketzItem item) {
            TicketzItem.Landscape landscape = (TicketzItem.Landscape) item;

            mPrizeL = landscape.prizeL;
            mPrizeR = landscape.prizeR;

            bind(mHolderL, mPrizeL);

            // this is going to be null at most once
            if (mPrizeR != null) {
                mHolderR.root.setVisibility(View.VISIBLE);
                bind(mHolderR, mPrizeR);
            } else {
                mHolderR.root.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class Portrait extends TicketzViewHolder {

        private final CardHolder mHolder;
        TicketzPrize mPrize;

        public Portrait(View v, TicketzAdapter.OnTicketzPrizeClickListener listener) {
            super(v, listener);

            mHolder = new CardHolder(v);
            v.setOnClickListener(new PortraitClickListener(this));
        }

        @Override
        public void bind(final TicketzItem item) {
            // A Landscape item here throws ClassCastException, so this relies on the adapter
            // creating items and holders for the same orientation.
            mPrize = ((TicketzItem.Portrait) item).prize;
            bind(mHolder, mPrize);
        }
    }

}
