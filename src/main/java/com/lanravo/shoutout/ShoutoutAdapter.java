/*
 * Drives a RecyclerView of shoutout rows and divider rows. Items come either from a list or from a
 * saved Bundle through the superclass. onCreateViewHolder picks a layout by view type, and
 * onBindViewHolder fills only the shoutout rows. Each shoutout holder remembers the shoutout it
 * was last bound to, so a tap reports the row currently shown.
 */
package com.lanravo.shoutout;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.Shoutout;
import com.lanravo.util.FontManager;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AbstractStateSavingAdapter;
import com.lanravo.widget.AdapterItem;

import java.util.List;

/**
 * The shoutouts the user can show: owned ones, and ones to buy with their Z price. Tapping a
 * shoutout tells the listener.
 */
public class ShoutoutAdapter extends AbstractStateSavingAdapter<AdapterItem, RecyclerView.ViewHolder> {

    private final Activity mActivity;
    /**
     * May be null, in which case taps are ignored.
     */
    private final ShoutoutListener mListener;

    public ShoutoutAdapter(Activity activity, List<? extends AdapterItem> items, ShoutoutListener listener) {
        super(items);
        mActivity = activity;
        mListener = listener;
    }

    public ShoutoutAdapter(Activity activity, Bundle savedInstanceState, ShoutoutListener listener) {
        super(savedInstanceState);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ShoutoutDividerItem.VIEW_TYPE) {
            // RecyclerView.ViewHolder is abstract, so dividers get an empty anonymous subclass;
            // they have nothing to bind.
            return new RecyclerView.ViewHolder(inflate(parent, R.layout.skz_shoutout_divider)) {
            };
        }
        // Any view type other than the divider's gets a shoutout row.
        return new ShoutoutHolder(inflate(parent, R.layout.skz_shoutout_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider holders are skipped; the item behind a shoutout holder must be a ShoutoutItem,
        // since it is cast without a check.
        if (holder instanceof ShoutoutHolder) {
            ((ShoutoutHolder) holder).bind(((ShoutoutItem) mItems.get(position)).shoutout);
        }
    }

    private final class ShoutoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mText;
        private final TextView mPrice;
        private Shoutout mShoutout;

        ShoutoutHolder(View itemView) {
            super(itemView);
            mText = ViewUtils.byId(itemView, R.id.skz_shoutout_item_text);
            mPrice = ViewUtils.byId(itemView, R.id.skz_shoutout_item_price);
            itemView.setOnClickListener(this);
        }

        void bind(Shoutout shoutout) {
            mShoutout = shoutout;
            mText.setText(shoutout.getText());
            // Both branches set visibility because holders are recycled: an owned row reused for a
            // shoutout for sale would otherwise keep its price hidden.
            if (shoutout.isOwned()) {
                mPrice.setVisibility(View.GONE);
            } else {
                mPrice.setVisibility(View.VISIBLE);
                // A price of 150 becomes the text "150", styled through FontManager.zSpan with the
                // activity as context.
                mPrice.setText(FontManager.zSpan(mActivity, String.valueOf(shoutout.getPrice())));
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onShoutoutClicked(mShoutout);
            }
        }
    }
}
