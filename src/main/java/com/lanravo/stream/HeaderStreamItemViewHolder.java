/*
 * Binds a HeaderStreamItem to a header row: title and icon come from the item's resource ids, and
 * a "more" button appears only when the item has a positive total, with its click handled by a
 * HeaderMoreClickListener given this holder and the item.
 */
package com.lanravo.stream;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

public class HeaderStreamItemViewHolder extends StreamAdapter.ViewHolder {
    TextView title;
    ImageView icon;
    Button more;
    StreamAdapter.MoreListener mListener;


    public HeaderStreamItemViewHolder(View root, StreamAdapter.MoreListener mListener) {
        super(root);
        title = ViewUtils.byId(root, R.id.title);
        icon = ViewUtils.byId(root, R.id.icon);
        more = ViewUtils.byId(root, R.id.more);
        this.mListener = mListener;
    }

    @Override
    public void bind(int position, AdapterItem i) {
        HeaderStreamItem item = (HeaderStreamItem) i;
        title.setText(item.title);
        icon.setImageResource(item.icon);

        // A total of 0 or less hides the button, and a total of 5 shows the more-tournaments
        // string with 5 filled in. Visibility is set on both branches because holders are reused.
        if (item.total > 0) {
            more.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            more.setText(context.getString(R.string.skz_more_tournaments, item.total));
            more.setOnClickListener(new HeaderMoreClickListener(this, item));
        } else {
            more.setVisibility(View.GONE);
        }
    }
}
