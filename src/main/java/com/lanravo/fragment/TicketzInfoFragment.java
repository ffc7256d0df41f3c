/*
 * Shows a full Ticketz tier panel: the user's current tier with its threshold, the previous and
 * next tiers, the balance, progress toward the goal, the multiplier and an expiry date.
 * TicketzInfo comes from the cached user in onCreate; onCreateView shows a progress modal and asks
 * the API for TicketzTierStatus, handing this fragment, the activity and the inflated view to
 * TicketzTierStatusCallback. setupUI fills that view from the tier status and the cached info.
 * show adds the panel on the back stack unless one with its tag is already present.
 */
package com.lanravo.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.TicketzTierStatus;
import com.lanravo.model.User.TicketzInfo;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TicketzInfoFragment extends BaseLanravoFragment {
	private static final String TAG = TicketzInfoFragment.class.getCanonicalName();

	private TicketzInfo mInfo;
	
	/**
	 * Maps multipliers 2, 3, 4 and 6 to tier list entries 1 through 4 and returns that entry's
	 * Ticketz; any other multiplier, 1 and 5 included, gives 0.
	 */
	private int currentTierValue(TicketzTierStatus tier) {
		int l = 0;
		int mult = mInfo.getMultiplier();
		switch (mult) {
			case 2:
				l = tier.getTiers().get(1).getTicketz();
				break;
			case 3:
				l = tier.getTiers().get(2).getTicketz();
				break;
			case 4:
				l = tier.getTiers().get(3).getTicketz();
				break;
			case 6:
				l = tier.getTiers().get(4).getTicketz();
				break;
		}
		return l;
	}
	
	/**
	 * The view travels with the request so the layout it belongs to can be filled once the tier
	 * status is back.
	 */
	private void getTicketzTierStatus(View v) {
		ApiClient.getInstance(getActivity()).api().getTicketzTierStatus(new TicketzTierStatusCallback(this, getActivity(),v));
	}
    
	/**
	 * Uses the entry one below currentTierValue's, e.g. multiplier 3 reads entry 1 while the
	 * current tier reads entry 2; other multipliers give 0.
	 */
	private int previousTierValue(TicketzTierStatus tier){
		int i = 0;
		
		int mult = mInfo.getMultiplier();
		switch (mult) {
			case 2:
				i = tier.getTiers().get(0).getTicketz();
				break;
			case 3:
				i = tier.getTiers().get(1).getTicketz();
				break;
			case 4:
				i = tier.getTiers().get(2).getTicketz();
				break;
			case 6:
				i = tier.getTiers().get(3).getTicketz();
				break;
		}
		
		return i;
	}

	/**
	 * The tag check keeps a second copy from being stacked over the first; a null manager does
	 * nothing.
	 */
	public static void show(FragmentManager manager, @IdRes int idToAttach) {
		if (manager != null && manager.findFragmentByTag(TAG) == null) {
			manager.beginTransaction()
					.setCustomAnimations(R.anim.slide_in_up, R.anim.none, R.anim.none, R.anim.slide_out_down)
					.add(idToAttach, new TicketzInfoFragment(), TAG)
					.addToBackStack(null)
					.commit();
		}
	}

	/**
	 * Multipliers 4 and 5 share the 4x medal, and 1 or any value not listed gets the 1x medal.
	 */
	private void setTierLarge(ImageView v, int tier) {
		switch (tier) {
			case 2:
				v.setImageResource(R.drawable.ic_2x_tier_medal_lrg);
				break;
			case 3:
				v.setImageResource(R.drawable.ic_3x_tier_medal_lrg);
				break;
			case 4:
			case 5:
				v.setImageResource(R.drawable.ic_4x_tier_medal_lrg);
				break;
			case 6:
				v.setImageResource(R.drawable.ic_6x_tier_medal_lrg);
				break;
			case 1:
			default:
				v.setImageResource(R.drawable.ic_1x_tier_medal_lrg);
				break;
		}
	}

	/**
	 * Needs mInfo from onCreate and a tier status whose list has enough entries for the current
	 * multiplier.
	 */
	final void setupUI(View view, TicketzTierStatus tier) {
		setTierLarge(byId(view, R.id.skz_ticketz_info_my_tier), mInfo.getMultiplier());
		((TextView) byId(view, R.id.skz_ticketz_info_my_tier_goal)).setText(String.format("%,d", currentTierValue(tier)));
		byIdWithClick(view, R.id.skz_ticketz_info_close, new TicketzInfoBackListener(this));

		ImageView prevTierImg = byId(view, R.id.skz_ticketz_info_prev_tier);
		TextView prevTierLbl = byId(view, R.id.skz_ticketz_info_prev_tier_goal);
		// A multiplier of 1 has no lower tier, so the previous medal and its label are hidden;
		// otherwise the medal shown is for the multiplier less one.
		if (mInfo.getMultiplier() > 1) {
			setTierLarge(prevTierImg, mInfo.getMultiplier() - 1);
			// The previous medal is tinted with a fixed colour in multiply mode, and the next
			// medal below gets the same treatment.
			prevTierImg.setColorFilter(-433310149, PorterDuff.Mode.MULTIPLY);
			prevTierLbl.setText(String.format("%,d", previousTierValue(tier)));
		} else {
			prevTierImg.setVisibility(View.GONE);
			prevTierLbl.setVisibility(View.GONE);
		}

		ImageView nextTierImg = byId(view, R.id.skz_ticketz_info_next_tier);
		TextView nextTierLbl = byId(view, R.id.skz_ticketz_info_next_tier_goal);
		// The next tier's threshold is shown as the user's goal, not read from the tier list.
		if (mInfo.getNextMultiplier() > 0) {
			setTierLarge(nextTierImg, mInfo.getNextMultiplier());
			nextTierImg.setColorFilter(-433310149, PorterDuff.Mode.MULTIPLY);

			// The %,d pattern groups thousands using the default locale, e.g. 25000 becomes 25,000
			// in English.
			nextTierLbl.setText(String.format("%,d", mInfo.getGoal()));
		} else {
			nextTierImg.setVisibility(View.GONE);
			nextTierLbl.setVisibility(View.GONE);
		}

		((TextView) byId(view, R.id.skz_ticketz_info_my_ticketz)).setText(
				getString(R.string.skz_ticketz_my_bal_fmt, mInfo.getBalance()));

		ImageView nextTierMedal = byId(view, R.id.skz_ticketz_info_progress_next_tier);
		nextTierMedal.setImageResource(ViewUtils.getTierImage(mInfo.getNextMultiplier()));
		// With no next tier both the small progress medal and the next tier label are hidden.
		if (mInfo.getNextMultiplier() == 0){
			nextTierMedal.setVisibility(View.GONE);
			nextTierLbl.setVisibility(View.GONE);
		}

		// Casting the goal to float keeps the fraction, e.g. progress 3000 of 12000 gives 0.25 and
		// then 25.
		int progressPercent = (int) ((mInfo.getProgress()/(float)mInfo.getGoal()) * 100);
		Timber.d("Ticketz Progress: %d / %d => %d / 100", mInfo.getProgress(), mInfo.getGoal(), progressPercent);
		((ProgressBar) byId(view, R.id.skz_ticketz_info_progressbar)).setProgress(progressPercent);

		((TextView) byId(view, R.id.skz_ticketz_info_multiplier)).setText(
				getString(R.string.skz_ticketz_status_fmt, mInfo.getMultiplier()));

		// The expiry shown is the last day of the current month, found by moving today's calendar
		// to the month's largest day.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		SimpleDateFormat fmt = new SimpleDateFormat(getString(R.string.skz_ticketz_exp_date_fmt));
		((TextView) byId(view, R.id.skz_ticketz_info_expiration)).setText(
				getString(R.string.skz_ticketz_exp_fmt, fmt.format(cal.getTime())));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the cached user once at creation; the panel is not refreshed from the API's
		// user data.
		mInfo = LanravoUserPreferences.instance(getActivity()).getUser().getTicketzInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.skz_fragment_ticketz_info, container, false);
		
		// The modal is shown before the request so it covers the wait for tier status;
		// hideProgressModal is the matching call to remove it.
		showProgressModal();
		getTicketzTierStatus(view);

		return view;
	}

	@Override
	public void showProgressModal() {
		ProgressModalDialog.show(getFragmentManager());
	}

	@Override
	public void hideProgressModal() {
		ProgressModalDialog.dismiss(getFragmentManager());
	}
}
