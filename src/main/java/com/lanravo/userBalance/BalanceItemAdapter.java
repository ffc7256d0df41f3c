/*
 * Fills list rows from BalanceItem values while reusing recycled views. Every view is therefore
 * reset on each bind: icon, texts, amount colour and background.
 */
package com.lanravo.userBalance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the transaction rows: game icon, title, date, type, amount (in its currency's colour) and
 * the balance after it.
 */
public class BalanceItemAdapter extends ArrayAdapter<BalanceItem> {

    public BalanceItemAdapter(Context context, List<BalanceItem> items) {
        // Resource 0 is passed because getView inflates skz_balance_item itself.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.skz_balance_item, parent, false);
        }
        BalanceItem item = getItem(position);

        ImageView icon = ViewUtils.byId(convertView, R.id.skz_balance_item_icon);
        if (item.gameIconUrl == null || item.gameIconUrl.isEmpty()) {
            // Cancels any load still aimed at this recycled ImageView and clears it, so a previous
            // row's icon cannot appear on a row without one.
            Picasso.with(getContext()).cancelRequest(icon);
            icon.setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(item.gameIconUrl).into(icon);
        }
        ((TextView) ViewUtils.byId(convertView, R.id.skz_balance_item_title)).setText(item.title);
        ((TextView) ViewUtils.byId(convertView, R.id.skz_balance_item_date)).setText(item.createdAt);
        ((TextView) ViewUtils.byId(convertView, R.id.skz_balance_item_type)).setText(item.type);
        TextView amount = ViewUtils.byId(convertView, R.id.skz_balance_item_amount);
        amount.setText(item.currencyAmount);
        // Ticketz is checked first: isTicketz picks ticketz_top, else isZ picks z_bottom, else
        // cash_bottom; isZ true with isTicketz false gives z_bottom.
        int color = item.isTicketz ? R.color.ticketz_top : item.isZ ? R.color.z_bottom : R.color.cash_bottom;
        amount.setTextColor(getContext().getResources().getColor(color));
        ((TextView) ViewUtils.byId(convertView, R.id.skz_balance_item_total)).setText(item.balanceTotal);

        // A resource of 0 means no stripe and sets the background transparent, which also clears a
        // stripe left from the view's previous row.
        convertView.setBackgroundColor(item.grayBackground == 0 ? Color.TRANSPARENT
                : getContext().getResources().getColor(item.grayBackground));
        return convertView;
    }
}
