package com.lanravo.stream;

import android.view.View;

/**
 * Asks the holder's listener to show more items for this header's filter. Does nothing when no
 * listener is set.
 */
final class HeaderMoreClickListener implements View.OnClickListener {

    private HeaderStreamItemViewHolder holder;
    private HeaderStreamItem item;

    HeaderMoreClickListener(HeaderStreamItemViewHolder holder, HeaderStreamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        if (holder.mListener != null) {
            holder.mListener.launchMore(item.filter);
        }
    }
}
