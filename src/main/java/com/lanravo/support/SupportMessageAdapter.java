/*
 * Feeds a RecyclerView with one card per SupportTicket. Each card shows the ticket's reformatted
 * creation date and its subject, and the holder is also given the ticket itself. The list is used
 * by reference and must not be null, since getItemCount calls size on it.
 */
package com.lanravo.support;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.SupportTicket;
import com.lanravo.util.Timber;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SupportMessageAdapter extends RecyclerView.Adapter<SupportMessageHolder> {

    List<SupportTicket> items;

    public SupportMessageAdapter(List<SupportTicket> items) {
        this.items = items;
    }

    @Override
    public SupportMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.support_message_card, parent, false);
        return new SupportMessageHolder(v);
    }

    @Override
    public void onBindViewHolder(SupportMessageHolder holder, int position) {
        SupportTicket item = items.get(position);

        holder.mDate.setText(formatDate(item.getCreated_at()));
        holder.mSubject.setText(item.getSubject());
        holder.supportTicket = item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the first ten characters are parsed, as yyyy-MM-dd, and then printed as M/d/yy, so
     * leading zeros on month and day are dropped and the year keeps two digits. A ParseException
     * is logged and yields the empty string. A null input, or one shorter than ten characters,
     * throws from substring instead, because only ParseException is caught.
     */
    public static String formatDate(String dateStr) {
        String formattedDate = "";
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date;
        try {
            date = originalFormat.parse(dateStr.substring(0, 10));
            DateFormat targetFormat = new SimpleDateFormat("M/d/yy", Locale.ENGLISH);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            Timber.e(e, "Could not parse date");
        }

        return formattedDate;
    }
}
