package com.lanravo.stream;

import android.content.Context;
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
 * Sets the fee text of a completed-match row once the tournament loads. On failure the error is
 * logged and the text stays unchanged.
 */
final class CompleteFeeCallback extends LanravoCallback<Tournament> {

    private CompleteViewHolder holder;

    CompleteFeeCallback(CompleteViewHolder holder, FragmentActivity fragment, boolean isDetached) {
        super(fragment, false);
        this.holder = holder;
    }

    @Override
    public final void failure(LanravoError error) {
        Timber.d("GetTournament: %s", error);
    }

    @Override
    public final void success(Tournament result) {
        final Context ctx = holder.itemView.getContext();
        TextView fee = ViewUtils.byId(holder.itemView, R.id.fee);

        // A cash fee uses the cash string. Any other fee uses the Z string, with its Z text
        // replaced by the symbol.
        if (result.isCash()) {
            fee.setText(ctx.getString(R.string.skz_match_stream_pending_cash, result.getCashFee()));
        } else {
            fee.setText(FontManager.instance(ctx)
                    .changeZStringToZSymbol(ctx.getString(R.string.skz_match_stream_pending_z, result.getZFee())));
        }
    }
}
