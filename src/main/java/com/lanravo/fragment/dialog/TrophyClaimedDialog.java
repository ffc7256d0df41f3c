/*
 * Full-screen overlay that shows the prize of a claimed trophy. newInstance stores the trophy in
 * the arguments bundle, and onCreate reads it back, so the trophy is still there when the fragment
 * is recreated. onAttach takes the target fragment as listener only when it implements
 * TrophyClaimListener. onCreateView formats the amount through getFinalPrize and styles it by
 * prize type. Clicks on the claim button and key presses on the dialog go to listener classes that
 * are handed this fragment.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Trophy;
import com.lanravo.trophies.TrophyClaimListener;
import com.lanravo.util.AutoResizeTextView;

import java.text.DecimalFormat;

/**
 * Dialog showing the prize of a trophy to be claimed
 */
public class TrophyClaimedDialog extends OverlayDialogFragment {

    private static final String ARG_TROPHY = ".trophy";

    Trophy trophy;
    TrophyClaimListener listener;

    /**
     * Format numbers. If the number has a fraction, then 2 decimals, otherwise 0 decimals
     *
     * @param prize the prize to format
     * @return the formatted prize
     */
    private String getFinalPrize(float prize) {
        Double prizeDouble = (double) prize;
        String finalAmount;
        // A whole amount prints without decimals: 5.0f equals ceil 5.0, giving "5". Otherwise
        // "#.00" forces two decimals: 5.5f gives "5.50", and 0.25f gives ".25" because the leading
        // # drops the zero.
        if (prize == Math.ceil(prizeDouble)) {
            finalAmount = String.valueOf(prizeDouble.intValue());
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            finalAmount = String.valueOf(decimalFormat.format(prizeDouble));
        }

        return finalAmount;
    }

    public static TrophyClaimedDialog newInstance(Trophy trophy) {

        TrophyClaimedDialog dialog = new TrophyClaimedDialog();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        args.putParcelable(ARG_TROPHY, trophy);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A missing target or one without the interface leaves listener null.
        if (getTargetFragment() instanceof TrophyClaimListener)
            listener = (TrophyClaimListener) getTargetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The trophy must be read before onCreateView, which dereferences it without a null check.
        trophy = getArguments().getParcelable(ARG_TROPHY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        setFullscreen(true);

        View rootView = inflater.inflate(R.layout.fragment_claim_trophy, container, false);

        AutoResizeTextView cashPlus = byId(rootView, R.id.skz_trophy_claimed_cash_plus);
        AutoResizeTextView cash = byId(rootView, R.id.skz_trophy_claimed_cash);
        ImageView logo = byId(rootView, R.id.skz_trophy_claimed_image_z);
        // The match ignores case, so "z" also counts. This branch keeps the logo and plus sign and
        // shows the bare amount.
        if (trophy.getPrize().getType().equalsIgnoreCase("Z")) {
            cash.setText(getFinalPrize(trophy.getPrize().getAmount()));
            cash.setMinTextSize(110);
            cashPlus.setMinTextSize(110);
        } else {
            // Any other type hides the logo and plus sign, prefixes "$", and adds the gradient and
            // stroke.
            logo.setVisibility(View.GONE);
            cashPlus.setVisibility(View.GONE);
            cash.setText("$" + getFinalPrize(trophy.getPrize().getAmount()));
            cash.setMinTextSize(110);
            cash.setGradient(R.array.skz_cash_bonus_gradient);
            cash.setStrokeColor(R.color.cash_bottom);
        }

        byIdWithClick(rootView, R.id.skz_trophy_claim, new TrophyClaimedClickListener(this));

        // Needs getDialog to be non-null here, which only holds when the fragment is shown as a
        // dialog.
        getDialog().setOnKeyListener(new TrophyClaimedKeyListener(this));

        return rootView;
    }
}
