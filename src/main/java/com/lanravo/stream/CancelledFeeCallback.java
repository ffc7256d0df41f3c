package com.lanravo.stream;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Tournament;
import com.lanravo.util.FontManager;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

import retrofit.LanravoError;

/**
 * Fills the fee fields of a cancelled-match row once the tournament loads. A failure is only
 * logged and the fields keep their bound values.
 */
final class CancelledFeeCallback extends LanravoCallback<Tournament> {

    private CancelledViewHolder holder;
    private ImageView zIcon;
    private TextView feeLabel;

    CancelledFeeCallback(CancelledViewHolder holder, FragmentActivity fragment, boolean isDetached, ImageView zIcon, TextView feeLabel) {
        super(fragment, false);
        this.holder = holder;
        this.zIcon = zIcon;
        this.feeLabel = feeLabel;
    }

    @Override
    public final void failure(LanravoError error) {
        Timber.d("GetTournament: %s", error);
    }

    @Override
    public final void success(Tournament result) {
        TextView fee = ViewUtils.byId(holder.itemView, R.id.fee);

        // A cash fee is shown with two decimals, so 2.5 becomes "$2.50", and the Z icon is hidden.
        // Any other fee shows the Z amount with the icon.
        if (result.isCash())     {
            // zIcon and feeLabel may be null, so each one is checked before use.
            if(zIcon != null) zIcon.setVisibility(View.GONE);
            if(feeLabel != null) {
                feeLabel.setText(FontManager.cashSpan(holder.itemView.getContext(), String.format("$%.2f", result.getCashFee())));
            }
            fee.setText(holder.itemView.getContext()
                    .getString(R.string.skz_match_stream_pending_cash, result.getCashFee()));
        }
        else {
            if(zIcon != null) zIcon.setVisibility(View.VISIBLE);
            if(feeLabel != null) {
                feeLabel.setText(FontManager.zSpan(holder.itemView.getContext(), String.valueOf(result.getZFee())));
            }
            fee.setText(FontManager.instance(holder.itemView.getContext())
                    .changeZStringToZSymbol(holder.itemView.getContext()
                            .getString(R.string.skz_match_stream_pending_z, result.getZFee())));
        }
    }
}
