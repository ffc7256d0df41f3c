/*
 * Caches the FontTextView of a details card, found once by id, so each bind sets the message text
 * without another lookup.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanravo.R;
import com.lanravo.widget.FontTextView;

public class SupportMessageDetailsHolder extends RecyclerView.ViewHolder {

    FontTextView mMessage;

    public SupportMessageDetailsHolder(View itemView) {
        super(itemView);

        mMessage = (FontTextView) itemView.findViewById(R.id.skz_message_details_text);
    }
}
