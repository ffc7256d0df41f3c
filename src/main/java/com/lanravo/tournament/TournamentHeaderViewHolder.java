/*
 * Holder for a category header. bind shows the item's name with its icon and, when the category
 * holds more than one tournament, shows a more button with the count minus one and makes the whole
 * row call launchMore. mItem and mMoreListener are package-visible so HeaderMoreClickListener can
 * read them when clicked.
 */
package com.lanravo.tournament;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.widget.AdapterItem;

import static com.lanravo.util.ViewUtils.byId;

public class TournamentHeaderViewHolder extends TournamentAdapter.TournamentListViewHolder {

    private TextView mTitle;
    private Button mMoreButton;
    private View mItemView;

    TournamentAdapter.TournamentListener mMoreListener;
    TournamentHeaderItem mItem;

    public TournamentHeaderViewHolder(View itemView, TournamentAdapter.TournamentListener listener) {
        super(itemView);
        mItemView = itemView;
        mMoreListener = listener;
        mTitle = byId(itemView, R.id.tournament_type);
        mMoreButton = byId(itemView, R.id.btn_more_tournaments);
    }

    @Override
    public void bind(AdapterItem item) {
        mItem = (TournamentHeaderItem) item;
        mTitle.setText(mItem.name);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(mItem.icon, 0, 0, 0);

        // With a count of 4 the button text is formatted with 3. A count of 1 or less hides the
        // button.
        if (mItem.count > 1) {
            Context context = itemView.getContext();
            mMoreButton.setText(context.getString(R.string.skz_more_tournaments, mItem.count - 1));
            mMoreButton.setVisibility(View.VISIBLE);

            if (mMoreListener != null) {
                mItemView.setOnClickListener(new HeaderMoreClickListener(this));
            }
        } else {
            mMoreButton.setVisibility(View.GONE);
            // Holders are recycled, so the listener is cleared here. Otherwise a row once bound
            // with several tournaments would stay clickable.
            mItemView.setOnClickListener(null);
        }
    }
}
