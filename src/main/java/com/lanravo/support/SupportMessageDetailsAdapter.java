/*
 * Feeds a RecyclerView with one details card per SupportTicket entry, showing only each entry's
 * message text. The list is stored by reference, not copied, so later changes to it are shown only
 * once the adapter is notified.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.SupportTicket;

import java.util.List;

public class SupportMessageDetailsAdapter extends RecyclerView.Adapter<SupportMessageDetailsHolder> {

    List<SupportTicket> comments;

    public SupportMessageDetailsAdapter(List<SupportTicket> comments) {
        this.comments = comments;
    }

    @Override
    public SupportMessageDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.support_message_details_card, parent, false);
        return new SupportMessageDetailsHolder(v);
    }

    @Override
    public void onBindViewHolder(SupportMessageDetailsHolder holder, int position) {
        SupportTicket item = comments.get(position);
        // Only the message is bound; the other SupportTicket fields are not shown on this card.
        holder.mMessage.setText(item.getMessage());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
