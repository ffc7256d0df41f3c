/*
 * Shows an overlay congratulating the player on a leaderboard place, with winnings when a prize
 * applies. newInstance stores the Leaderboard as a parcelable argument, and onCreate reads it back
 * before onCreateView uses it. Places 1 to 9 get a medal image, places 10 to 99 get ordinal text
 * with a shrunken superscript suffix, and higher places get the plain number. Tapping Next
 * dismisses the overlay and opens the winners dialog with the same leaderboard and target
 * fragment.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.fragment.dialog.LeaderboardWinnersDialog;
import com.lanravo.model.Leaderboard;
import com.lanravo.widget.FontTextView;

public class LeaderboardCongratsFragment extends OverlayDialogFragment implements View.OnClickListener {
    private static final String ARG_LEADERBOARD = ".leaderboard";
    private Leaderboard mLeaderboard;

    public static LeaderboardCongratsFragment newInstance(Leaderboard leaderboard) {
        LeaderboardCongratsFragment fragment = new LeaderboardCongratsFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putParcelable(ARG_LEADERBOARD, leaderboard);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        LeaderboardWinnersDialog dialog = LeaderboardWinnersDialog.newInstance(mLeaderboard);
        // The winners dialog reports to this overlay's own target fragment, so results reach the
        // screen that opened the overlay.
        dialog.setTargetFragment(getTargetFragment(), 0);
        dialog.show(getFragmentManager(), "winners");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLeaderboard = getArguments().getParcelable(ARG_LEADERBOARD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard_congrats, container, false);
        int place = mLeaderboard.getPlayer().getPlace();
        // Medal
        ImageView medalImage = byId(view, R.id.skz_leaderboard_congrats_medal);
        FontTextView rank = byId(view, R.id.skz_leaderboard_congrats_rank);

        // A place of zero or below also takes this branch; no case matches, imageId stays 0, and
        // the guard below leaves the medal image unset.
        if (place < 10){
            int imageId = 0;
            switch (place){
                case 1:
                    imageId = R.drawable.ic_medal_1st_place_lrg;
                    break;
                case 2:
                    imageId = R.drawable.ic_medal_2nd_place_lrg;
                    break;
                case 3:
                    imageId = R.drawable.ic_medal_3rd_place_lrg;
                    break;
                case 4:
                    imageId = R.drawable.ic_medal_4th_place_lrg;
                    break;
                case 5:
                    imageId = R.drawable.ic_medal_5th_place_lrg;
                    break;
                case 6:
                    imageId = R.drawable.ic_medal_6th_place_lrg;
                    break;
                case 7:
                    imageId = R.drawable.ic_medal_7th_place_lrg;
                    break;
                case 8:
                    imageId = R.drawable.ic_medal_8th_place_lrg;
                    break;
                case 9:
                    imageId = R.drawable.ic_medal_9th_place_lrg;
                    break;
            }
            if (imageId > 0)
                medalImage.setImageResource(imageId);
        } else {
            String placeNumeric = Integer.toString(place);

            if (place < 100) {
                String placeSuffix = Leaderboard.getPlaceString(getActivity(), place).toUpperCase();
                SpannableStringBuilder placeString = new SpannableStringBuilder(placeSuffix);
                // The spans start after the digit count, so they assume the place string begins
                // with the number itself: for place 23, placeNumeric is "23", and the spans run
                // from index 2 to the end, styling only the suffix.
                placeString.setSpan(new SuperscriptSpan(), placeNumeric.length(), placeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The suffix is drawn at a quarter of the digits' size, on top of being raised as
                // a superscript.
                placeString.setSpan(new RelativeSizeSpan(0.25f), placeNumeric.length(), placeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rank.setText(placeString);
            } else {
                // Places of 100 or more skip the suffix styling and show the digits alone.
                rank.setText(placeNumeric);
            }
        }

        // Winnings
        FontTextView value = byId(view, R.id.skz_leaderboard_congrats_winnings);

        // Only the top three places with a prize at their index show winnings. Place is 1-based,
        // so place 2 reads prize index 1.
        if (place <= 3 && mLeaderboard.getPrizes().size() > 0 && place <= mLeaderboard.getPrizes().size()) {
            // Place is 1-based, so it is offset by one; the bounds check above keeps the index
            // inside the prize list.
            Leaderboard.Prize usersPrize = mLeaderboard.getPrizes().get((mLeaderboard.getPlayer().getPlace() - 1));
            if (mLeaderboard.isZ()){
                value.setText(getString(R.string.skz_leader_winnings_z_fmt, usersPrize.getAmount()));
                // Z winnings keep the Z view visible and apply a gradient to the amount.
                value.setGradient(R.array.z_gradient_colors);
            }
            else {
                value.setText(getString(R.string.skz_leader_winnings_cash_fmt, usersPrize.getAmount()));
                // Cash winnings use the cash format and hide the Z-specific view.
                byId(view, R.id.skz_leaderboard_congrats_winnings_z).setVisibility(View.GONE);
            }
        }
        else {
            // Any place without a matching prize hides the whole winnings frame, not just the
            // amount.
            byId(view, R.id.skz_leaderboard_congrats_winnings_frame).setVisibility(View.GONE);
        }

        // This fragment is the click listener, so the Next button leads to onClick.
        byIdWithClick(view, R.id.skz_leaderboard_congrats_next, this);
        return view;
    }
}
