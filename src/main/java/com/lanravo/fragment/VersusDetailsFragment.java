/*
 * Builds the overlay that shows a tournament's description, player limit, entry fee, total prize
 * and per-place prizes, taken from a Tournament that newInstance puts in the fragment arguments.
 * onCreate reads that Tournament back into mTournament, and onCreateView fills the inflated layout
 * from it. The fee and prize area takes one of three looks: cash, custom prize, or Z amounts. The
 * prize rows come from the custom prizes when there are any, and otherwise from the regular prize
 * list.
 */
package com.lanravo.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Tournament;
import com.lanravo.model.Tournament.CustomPrize;
import com.lanravo.model.Tournament.Prize;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.NumberUtils;
import com.lanravo.widget.FontTextView;

import java.util.Collections;

public class VersusDetailsFragment extends OverlayDialogFragment {
    /**
     * Key under which newInstance stores the Tournament and onCreate reads it back; both must use
     * this same constant.
     */
    private static final String ARG_TOURNAMENT = ".tournament";

    /**
     * Set in onCreate, which runs before onCreateView reads it; it stays null if the arguments
     * hold no Tournament under the key.
     */
    private Tournament mTournament;

    public static VersusDetailsFragment newInstance(Tournament tournament) {
        VersusDetailsFragment frag = new VersusDetailsFragment();
        frag.setArguments(new Bundle());
        // Putting the Tournament in the arguments instead of a plain field lets it come back when
        // the system recreates the fragment, because arguments are kept across recreation.
        frag.getArguments().putParcelable(ARG_TOURNAMENT, tournament);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // up/down animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTournament = getArguments().getParcelable(ARG_TOURNAMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_versus_details, container, false);

        // The close button gets a listener built around this fragment.
        byIdWithClick(v, R.id.btn_details_close, new VersusDetailsCloseListener(this));

        TextView description = byId(v, R.id.skz_match_desc);
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.skz_match_description));
        // The span is set before the description is appended, so only the label is bold and the
        // appended description keeps the regular weight.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ").append(mTournament.getDescription());
        description.setText(text);

        TextView gameType = byId(v, R.id.skz_game_type);
        // Integer.MAX_VALUE marks a tournament with no player limit and gets its own string; any
        // other value is formatted into the player-count string.
        if (mTournament.getMaxPlayers() == Integer.MAX_VALUE) {
            gameType.setText(R.string.skz_vs_unlimited_players);
        }
        else {
            gameType.setText(getString(R.string.skz_vs_players, mTournament.getMaxPlayers()));
        }

        FontTextView matchFee = byId(v, R.id.skz_game_fee);
        AutoResizeTextView matchPrizeAmount = byId(v, R.id.skz_vs_prize);
        if (matchFee != null) {
            // Three looks: cash without a custom prize, any custom prize whether cash or not, and
            // otherwise Z amounts; the cash branch excludes custom prizes so that they reach the
            // second branch.
            if (mTournament.isCash() && !mTournament.isCustomPrize()) {
                // A live event with at least one ticket offer shows its entries text in place of
                // the cash fee.
                if (mTournament.isLiveEvent() && mTournament.getLiveEvent().getTicket_offers().size() > 0) {
                    matchFee.setText(" " + mTournament.getLiveEvent().getEntries());
                } else {
                    matchFee.setText(" " + getString(R.string.skz_tournament_cash_prize_double, mTournament.getCashFee()));
                }
                if (matchPrizeAmount != null) {
                    matchPrizeAmount.setText(getString(R.string.skz_tournament_cash_prize_double, mTournament.getTotalCashPrize()));
                    matchPrizeAmount.setGradient(R.array.cash_gradient_colors);
                }
            } else if (mTournament.isCustomPrize()) {
                matchFee.setText(" " + getString(R.string.skz_tournament_cash_prize_double, mTournament.getCashFee()));
                if (matchPrizeAmount != null) {
                    // The headline prize is the name of the first custom prize, so this branch
                    // needs a non-empty custom prize list.
                    matchPrizeAmount.setText(mTournament.getCustomPrizes().get(0).getName());
                    matchPrizeAmount.setGradient(R.array.cash_gradient_colors);
                } 
            } else {
                matchFee.setText("" + mTournament.getZFee());

                FontTextView zView = byId(v, R.id.skz_ic_match_z_entry);
                // The entry symbol view appears only in the Z case and stays as the layout left it
                // for cash and custom prizes.
                zView.setVisibility(View.VISIBLE);
                zView.setText("\uD83C\uDD69");

                if (matchPrizeAmount != null) {
                    FontTextView totalZPrize = byId(v, R.id.skz_vs_prize_z);
                    totalZPrize.setVisibility(View.VISIBLE);
                    totalZPrize.setText("\uD83C\uDD69");
                    totalZPrize.setGradient(R.array.z_gradient_colors);

                    matchPrizeAmount.setText("" + mTournament.getTotalZPrize());
                    matchPrizeAmount.setGradient(R.array.z_gradient_colors);
                }
            }

            // dynamically change the container width to match the text size
            int width = 20 + (60 * matchPrizeAmount.getText().toString().length());
            // Width is 20 plus 60 per character, capped at 600: a 5-character amount gives 20 +
            // 300 = 320, and 10 characters would give 620, which is held at 600.
            ViewGroup.LayoutParams layoutParams = matchPrizeAmount.getLayoutParams();
            layoutParams.width = Math.min(width, 600);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            matchPrizeAmount.setLayoutParams(layoutParams);
            matchPrizeAmount.invalidate();
        }

        ViewGroup prizesContainer = byId(v, R.id.skz_prizes_container);
        // A null or empty custom prize list falls back to the regular prize list.
        if (mTournament.getCustomPrizes() != null && mTournament.getCustomPrizes().size() > 0) {
            // Sorts the list in place by CustomPrize's natural ordering, so the rows are added to
            // the container in that order.
            Collections.sort(mTournament.getCustomPrizes());
            for (CustomPrize prize : mTournament.getCustomPrizes()) {
                View prizeView = inflater.inflate(R.layout.layout_match_prize, prizesContainer, false);
                FontTextView c = byId(prizeView, R.id.skz_prize_position);
                // The place label is the ordinal from NumberUtils for the prize position, followed
                // by the place suffix string.
                c.setText(NumberUtils.ordinal(prize.getPosition()) + getString(R.string.skz_prize_place));

                AutoResizeTextView prizeVal = byId(prizeView, R.id.skz_prize_value);
                prizeVal.setText(prize.getName());
                // Custom prize names may wrap to two lines, while cash and Z values are kept to
                // one line.
                prizeVal.setMaxLines(2);
                prizeVal.setTextColor(getResources().getColor(R.color.skz_deposit_text));

                prizesContainer.addView(prizeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            for (Prize prize : mTournament.getPrizes()) {
                View prizeView = inflater.inflate(R.layout.layout_match_prize, prizesContainer, false);

                ImageView c = byId(prizeView, R.id.skz_prize_medal);
                // The medal's image level is set to the place number, so a level-aware drawable
                // can show a different medal for each place.
                c.setImageLevel(prize.getPosition());

                FontTextView position = byId(prizeView, R.id.skz_prize_position);
                position.setText(NumberUtils.ordinal(prize.getPosition()) + getString(R.string.skz_prize_place));

                AutoResizeTextView prizeVal = byId(prizeView, R.id.skz_prize_value);
                // A cash prize of zero or less falls through to the Z prize display.
                if (prize.getCashPrize() > 0) {
                    prizeVal.setText(getString(R.string.skz_tournament_cash_prize_double, prize.getCashPrize()));
                    prizeVal.setGradient(R.array.cash_gradient_colors);
                } else {
                    FontTextView zView = byId(prizeView, R.id.skz_vs_prize_z);
                    // INVISIBLE rather than GONE keeps the symbol view's space in the row while it
                    // is not drawn.
                    zView.setVisibility(View.INVISIBLE);
                    zView.setText("\uD83C\uDD69");
                    zView.setGradient(R.array.z_gradient_colors);

                    // Unlike the headline Z prize, each row value carries a literal "z" prefix.
                    prizeVal.setText("z" + prize.getZPrize());
                    prizeVal.setGradient(R.array.z_gradient_colors);
                }

                prizeVal.setMaxLines(1);

                prizesContainer.addView(prizeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        return v;
    }
}
