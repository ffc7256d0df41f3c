/*
 * Shows a tournament's name and its prize table in a full-screen dialog with a checkbox and a
 * submit button. The submit click goes to a listener built with this dialog. The tournament
 * travels in the arguments set by setTournament, and onCreateView reads it from there. The
 * RuleListener is taken from the target fragment in onAttach, or supplied through setListener.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Tournament;
import com.lanravo.util.NumberUtils;
import com.lanravo.util.LanravoUserPreferences;

import java.util.Collections;
import java.util.List;

public class LiveEventRuleDialog extends OverlayDialogFragment {

    /**
     * Kept package-visible along with rootView, tournament, prefs and listener so that code
     * outside this class can reach them.
     */
    CheckBox seenRuleCheckBox;
    View rootView;
    private TextView matchTitle;
    private static final String ARG_TOURNAMENT = "tournament";
    /**
     * Must be set through setTournament before the view is created. It is kept in the arguments, and
     * onCreateView reads it from there, so a recreated dialog shows the same name and prizes.
     */
    Tournament tournament;
    LanravoUserPreferences prefs;
    private LinearLayout prizesGroup;

    LiveEventRuleDialog.RuleListener listener;

    private View.OnClickListener mSubmitSeenPref = new LiveEventRuleConfirmClickListener(this);

    /**
     * Sets no arguments, so setTournament has to be called before the dialog is shown.
     */
    public static LiveEventRuleDialog newInstance() {
        return new LiveEventRuleDialog();
    }

    /**
     * Adds one inflated row per prize to prizesGroup, with every second row on the light colour.
     * Custom prizes take priority over cash prizes, and the cash list is used only when there are
     * no custom prizes.
     */
    private void setPrizeViews() {
        final LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Tournament.CustomPrize> customPrizes = tournament.getCustomPrizes();
        List<Tournament.Prize> prizes = tournament.getPrizes();
        if (customPrizes != null) {
            // Collections.sort reorders the tournament's own list in place.
            Collections.sort(customPrizes, new CustomPrizeComparator(this));
        }
        if (customPrizes != null && customPrizes.size() > 0) {
            // Runs from the last sorted element to the first, so rows appear in reverse of the
            // comparator's order. The light rows are the odd indices: with four prizes, the first
            // and third rows added.
            for (int i = customPrizes.size() - 1; i >= 0; i--) {
                View prizeScrollView = inflater.inflate(R.layout.scrollview_live_event_prizes, null);
                if (i % 2 == 1) {
                    prizeScrollView.setBackgroundColor(getResources().getColor(R.color.skz_live_event_rule_prize_light));
                }
                ((TextView)byId(prizeScrollView, R.id.skz_live_event_rule_prize)).setText(
                        customPrizes.get(i).getName());
                ((TextView)byId(prizeScrollView, R.id.skz_live_event_rule_position)).setText(
                        NumberUtils.ordinal(customPrizes.get(i).getPosition())
                                + getString(R.string.skz_prize_place));
                prizesGroup.addView(prizeScrollView);
            }
        } else {
            // Cash prizes keep their list order, and the second, fourth and later rows get the
            // light colour.
            for (int i = 0; i < prizes.size(); i++) {
                View prizeScrollView = inflater.inflate(R.layout.scrollview_live_event_prizes, null);
                if (i % 2 == 1) {
                    prizeScrollView.setBackgroundColor(getResources().getColor(R.color.skz_live_event_rule_prize_light));
                }
                ((TextView)byId(prizeScrollView, R.id.skz_live_event_rule_prize)).setText(
                        String.format(getResources().getString(R.string.skz_tournament_cash_prize_double),
                                prizes.get(i).getCashPrize()));
                ((TextView)byId(prizeScrollView, R.id.skz_live_event_rule_position)).setText(
                        NumberUtils.ordinal(prizes.get(i).getPosition())
                                + getString(R.string.skz_prize_place));
                prizesGroup.addView(prizeScrollView);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        prefs = LanravoUserPreferences.instance(activity);
        // A target fragment that implements RuleListener replaces any listener given earlier
        // through setListener. Otherwise the earlier listener is kept.
        if (getTargetFragment() instanceof LiveEventRuleDialog.RuleListener) {
            listener = (LiveEventRuleDialog.RuleListener)getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFullscreen(true);
        rootView = inflater.inflate(R.layout.fragment_live_event_rule, container, false);
        seenRuleCheckBox = byId(rootView, R.id.seen_rule_checkBox);
        matchTitle = byId(rootView, R.id.match_title);
        // Read from the arguments instead of the field, so a dialog rebuilt from saved state still
        // shows its tournament.
        tournament = getArguments().getParcelable(ARG_TOURNAMENT);
        matchTitle.setText(tournament.getName());
        prizesGroup = byId(rootView, R.id.match_prizes_group);
        setPrizeViews();
        byIdWithClick(rootView, R.id.skz_seen_rule_submit, mSubmitSeenPref);
        return rootView;
    }

    // Implemented by the target fragment, or set through setListener
    public interface RuleListener {
        public void ruleSeen(Tournament tournament);
    }

    public void setListener(RuleListener listener) {
        this.listener = listener;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
        // Each call replaces the whole arguments bundle, which holds only the tournament key.
        setArguments(new Bundle());
        getArguments().putParcelable(ARG_TOURNAMENT, tournament);
    }
}
