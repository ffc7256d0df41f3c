/*
 * Builds Ticketz prize rows for a RecyclerView, fixing the layout from the screen orientation: one
 * prize per row in portrait, two per row in landscape. Rows are kept in the inherited mItems list.
 * onSaveInstanceState flattens them back into an ordered prize list, and the Bundle constructor
 * rebuilds rows from that list for the new orientation.
 */
package com.lanravo.ticketz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.TicketzPrize;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AbstractStateSavingAdapter;

import java.util.ArrayList;

public class TicketzAdapter extends AbstractStateSavingAdapter<TicketzItem, TicketzViewHolder> {

    private static final String PRIZES = ".prizes";
    private final boolean isPortrait;
    private final OnTicketzPrizeClickListener mClickListener;

    public interface OnTicketzPrizeClickListener {
        void onTicketzPrizeClicked(TicketzPrize prize);
    }

    /**
     * Expects a Bundle written by onSaveInstanceState. If the key is absent,
     * getParcelableArrayList returns null and the toArray call throws.
     */
    public TicketzAdapter(Context context, Bundle savedState, OnTicketzPrizeClickListener clickListener) {
        this(context,
                savedState.getParcelableArrayList(PRIZES).toArray(new TicketzPrize[0]),
                clickListener);
    }

    public TicketzAdapter(Context context, TicketzPrize[] prizes, OnTicketzPrizeClickListener clickListener) {
        this.mClickListener = clickListener;

        // Without a context the orientation cannot be read, so portrait is assumed.
        if (context == null) {
            isPortrait = true;
        } else {
            isPortrait = ViewUtils.isPortrait(context);
        }

        if (isPortrait) {
            Timber.i("Portrait Ticketz items...");

            for (TicketzPrize prize : prizes) {
                mItems.add(new TicketzItem.Portrait(prize));
            }

        } else {
            Timber.i("Landscape Ticketz items...");

            // Steps two at a time. Five prizes give rows (0,1), (2,3) and (4,null), so only the
            // last row can lack a right prize.
            for (int i = 0; i < prizes.length; i += 2) {
                TicketzPrize prizeL = prizes[i], prizeR = null;
                if (i + 1 < prizes.length) {
                    prizeR = prizes[i + 1];
                }

                mItems.add(new TicketzItem.Landscape(prizeL, prizeR));
            }
        }
    }

    @Override
    public void onBindViewHolder(TicketzViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public TicketzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout and holder type both follow isPortrait. That must match the item type in mItems,
        // because each holder's bind casts to its own type.
        View v = inflate(parent, isPortrait ? R.layout.skz_ticketz_prize_item : R.layout.skz_ticketz_prize_item_landscape);

        return isPortrait ? new TicketzViewHolder.Portrait(v, mClickListener)
                : new TicketzViewHolder.Landscape(v, mClickListener);
    }

    /**
     * Unpacks rows in order and drops a null right prize, so the (4,null) row adds only prize 4,
     * and the saved list has the original length and order.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ArrayList<TicketzPrize> prizes = new ArrayList<>();
        if (isPortrait) {
            for (TicketzItem item : mItems) {
                TicketzItem.Portrait port = (TicketzItem.Portrait) item;
                prizes.add(port.prize);
            }
        } else {
            for (TicketzItem item : mItems) {
                TicketzItem.Landscape pot = (TicketzItem.Landscape) item;
                prizes.add(pot.prizeL);
                if (pot.prizeR != null) {
                    prizes.add(pot.prizeR);
                }
            }
        }

        outState.putParcelableArrayList(PRIZES, prizes);
    }
}
