/*
 * Shows what happened since the user's last visit: a headline prize amount, a ticketz count when
 * no prize was won, and a vertical list of the summary's matches. newInstance stores the
 * MatchSummaryEvent in the arguments, onAttach reads it back, and onCreateView uses its totals to
 * choose which texts and layouts appear before handing its matches to WelcomeBackItemAdapter.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.model.events.MatchSummaryEvent;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.ViewUtils;
import com.lanravo.welcomeBack.WelcomeBackItemAdapter;

public class WelcomeBackFragment extends Fragment {

    public static WelcomeBackFragment newInstance(final MatchSummaryEvent summary) {
        WelcomeBackFragment frag = new WelcomeBackFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("summary", summary);
        frag.setArguments(bundle);
        return frag;
    }

    TextView mCash;
    TextView mTicketz;
    RecyclerView mList;
    MatchSummaryEvent mSummary;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Read in onAttach, before onCreateView runs, so mSummary is set whenever the view is
        // built; the arguments must come from newInstance.
        mSummary = getArguments().getParcelable("summary");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        final View rootView = inflater.inflate(R.layout.welcome_back, container, false);
        mCash = ViewUtils.byId(rootView, R.id.cash);
        mTicketz = ViewUtils.byId(rootView, R.id.ticketz);
        mList = ViewUtils.byId(rootView, R.id.matches);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(mLayoutManager);

        RelativeLayout ticketzLayout = ViewUtils.byId(rootView, R.id.welcome_back_ticketz_layout);
        // Cash takes precedence over z: totalCash 3.5 shows "$3.50" and z is ignored; with no cash
        // but totalZ 40 it shows "z40" on the z background and color; with neither, the amount is
        // hidden.
        if (mSummary.totalCash > 0) {
            mCash.setText(String.format("$%.2f", mSummary.totalCash));

        } else if (mSummary.totalZ > 0) {
            rootView.setBackgroundResource(R.drawable.bg_welcome_back);
            mCash.setText("z" + String.valueOf(mSummary.totalZ));
            mCash.setTextColor(getResources().getColor(R.color.z_bottom));
        } else {
            mCash.setVisibility(View.GONE);
        }

        // The ticketz row appears only when neither cash nor z was won.
        if (mSummary.totalZ > 0 || mSummary.totalCash > 0) {
            ticketzLayout.setVisibility(View.GONE);
        } else {
            mTicketz.setText(String.format("%d", mSummary.totalTicketz));
        }

        final WelcomeBackItemAdapter mAdapter = new WelcomeBackItemAdapter(mSummary.matches);
        mList.setAdapter(mAdapter);

        // Portrait keeps the list height from the layout; five matches in landscape get 300dp
        // converted to pixels.
        if (!LanravoPreferences.instance(getActivity()).isPortraitOrientation()) {
            // In landscape, size the list to fit all items (60dp each)
            mList.getLayoutParams().height = (int) (mSummary.matches.size() * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, getResources().getDisplayMetrics()));
        }
        // The button's listener receives this fragment.
        ViewUtils.byId(rootView, R.id.button).setOnClickListener(new WelcomeBackClickListener(this));
        return rootView;
    }
}
