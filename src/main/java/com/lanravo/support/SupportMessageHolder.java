/*
 * Keeps a support message card's date and subject views and the ticket last bound to it, and makes
 * the whole card clickable through a listener built around this holder.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanravo.R;
import com.lanravo.model.SupportTicket;
import com.lanravo.widget.FontTextView;

public class SupportMessageHolder extends RecyclerView.ViewHolder {

    FontTextView mDate;
    FontTextView mSubject;
    /**
     * Reassigned on every bind, so it follows the ticket the recycled card currently shows.
     */
    SupportTicket supportTicket;
    private View.OnClickListener mListener = new SupportMessageClickListener(this);

    public SupportMessageHolder(View itemView) {
        super(itemView);

        mDate = (FontTextView) itemView.findViewById(R.id.skz_message_date);
        mSubject = (FontTextView) itemView.findViewById(R.id.skz_message_subject);

        itemView.setOnClickListener(mListener);
    }
}
