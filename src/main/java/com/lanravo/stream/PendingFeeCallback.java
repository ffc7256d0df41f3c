package com.lanravo.stream;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Tournament;
import com.lanravo.util.FontManager;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

import retrofit.LanravoError;

/**
 * Fills a pending row's fee text and prize details once the tournament loads. It uses the
 * one-argument base constructor, unlike the other fee callbacks.
 */
final class PendingFeeCallback extends LanravoCallback<Tournament> {

    private PendingViewHolder holder;

    PendingFeeCallback(PendingViewHolder holder, FragmentActivity fragment) {
        super(fragment);
        this.holder = holder;
    }

    @Override
    public final void failure(LanravoError error) {
        Timber.d("GetTournament: %s", error);
    }

    @Override
    public final void success(Tournament result) {
        TextView fee = ViewUtils.byId(holder.itemView, R.id.fee);

        // A cash fee uses the cash string. Any other fee uses the Z string, with its Z text
        // replaced by the symbol.
        if (result.isCash()) {
            fee.setText(holder.itemView.getContext()
                    .getString(R.string.skz_match_stream_pending_cash, result.getCashFee()));
        } else {
            fee.setText(FontManager.instance(holder.itemView.getContext())
                    .changeZStringToZSymbol(holder.itemView.getContext()
                            .getString(R.string.skz_match_stream_pending_z, result.getZFee())));
        }

        // update prizes
        holder.setupPrizesDetails(result);
    }
}
