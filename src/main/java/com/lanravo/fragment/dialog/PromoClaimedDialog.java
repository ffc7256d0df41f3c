/*
 * Shows the amount a claimed promo code gave, as a full-screen dialog. The promo code comes from
 * the arguments set by newInstance. A positive cash amount takes priority over a Z amount. When
 * both are zero or less, the amount view keeps its layout text. The done button is wired to a
 * dismiss listener built with this dialog.
 */
package com.lanravo.fragment.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.PromoCode;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

public class PromoClaimedDialog extends OverlayDialogFragment {

    private static final String ARG_PROMO_CODE = ".promoCode";

    private PromoCode mPromoCode;

    public static PromoClaimedDialog newInstance(final PromoCode promoCode) {
        PromoClaimedDialog f = new PromoClaimedDialog();
        f.setArguments(new Bundle());
        f.getArguments().putParcelable(ARG_PROMO_CODE, promoCode);
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires newInstance: without its arguments there is no promo code to read.
        mPromoCode = (PromoCode)getArguments().getParcelable(ARG_PROMO_CODE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFullscreen(true);

        final View rootView = inflater.inflate(R.layout.dialog_promo_claimed,
                container,
                false);
        final FontTextView amount = byId(rootView, R.id.skz_claimed_promo_amount);
        if (mPromoCode.getCashAmount() > 0) {
            final String cash = getString(R.string.skz_claimed_promo_cash_amount_fmt, mPromoCode.getCashAmount());
            final SpannableStringBuilder builder = new SpannableStringBuilder(cash);
            // The first character of the formatted string is raised, and every character after it
            // is drawn at 1.47 times size. For a three-character string, that is index 0 raised
            // and indices 1 to 2 enlarged.
            builder.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.47f), 1, cash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amount.setText(builder);
        } else if (mPromoCode.getZAmount() > 0) {
            // For Z promos the view is restyled to a fixed 96dp size with a plain colour: gradient
            // and stroke are cleared and the plus sign is hidden.
            rootView.setBackgroundResource(R.drawable.bg_bluez);
            byId(rootView, R.id.skz_claimed_promo_cash_plus).setVisibility(View.GONE);
            amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 96);
            amount.setTextColor(getResources().getColor(R.color.skz_z_promo_claimed_amount));
            amount.setGradient(0);
            amount.setStrokeWidth(0.f);

            // The icon's resource id goes into the format string as an argument alongside the
            // amount, and the result is rendered as centred HTML.
            final String z = getString(R.string.skz_claimed_promo_z_amount_fmt,
                    R.drawable.ic_z_xl,
                    mPromoCode.getZAmount());
            Timber.d("Z promo amount: %s", z);

            ViewUtils.fromHtml(amount, z, Gravity.CENTER);
        }

        byIdWithClick(rootView, R.id.skz_btn_claimed_promo_done, new PromoClaimedDismissClickListener(this));

        return rootView;
    }
}
