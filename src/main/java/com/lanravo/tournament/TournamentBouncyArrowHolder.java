/*
 * Holder for the highlight-arrow row: it lifts its row above neighbouring rows and shows the
 * BouncyArrowItem's highlight text.
 */
package com.lanravo.tournament;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.BouncyArrowItem;
import com.lanravo.widget.FontTextView;

public class TournamentBouncyArrowHolder extends TournamentAdapter.TournamentListViewHolder {



    private FontTextView highlightText;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TournamentBouncyArrowHolder(View itemView) {
        super(itemView);
        highlightText = ViewUtils.byId(itemView, R.id.tournament_catagory_highlight_text);
        // On Lollipop and later, raising elevation draws the row over its neighbours. Older
        // versions lack setZ, so bringToFront reorders the view within its parent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setZ(1);
        } else {
            itemView.bringToFront();
        }

    }

    @Override
    public void bind(AdapterItem item) {
        BouncyArrowItem bouncyArrowItem = (BouncyArrowItem) item;
        highlightText.setText(bouncyArrowItem.getHighlightText());

    }
}
