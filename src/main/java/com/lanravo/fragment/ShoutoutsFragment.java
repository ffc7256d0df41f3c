/*
 * Shows the signed-in user's shoutout collection under a profile header and handles taps on
 * individual shoutouts. onAttach loads the stored user and the user API, onCreateView inflates
 * mRootView, and onActivityCreated then fires the profile and shoutout-list requests and shows a
 * progress modal. Each request gets a callback object that holds this fragment. initProfile and
 * initCollectedShoutouts fill header views from mRootView, so they only work after onCreateView. A
 * tap activates an owned shoutout, warns when the Z balance is too low, or opens a purchase
 * dialog. onShoutoutPurchase refreshes the list.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ShoutoutPurchaseDialog;
import com.lanravo.model.Device;
import com.lanravo.model.Shoutout;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.shoutout.ShoutoutAdapter;
import com.lanravo.shoutout.ShoutoutListener;
import com.lanravo.util.LanravoUserPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit.Callback;

public class ShoutoutsFragment extends RecyclerViewFragment implements ShoutoutListener
{
	UserProfile mProfile;
	/**
	 * Set to true just before each request is sent. Nothing in this class sets either flag back to
	 * false.
	 */
	boolean     mRequestingProfile;
	boolean     mRequestingShoutouts;
	TextView    mTaunt;
	private User         mUser;
	private UserApi      mUserApi;
	/**
	 * Created once, when the fragment is constructed, and reused for every profile request. The
	 * list and update callbacks are built fresh on each call, using the current activity.
	 */
	private Callback<UserProfile> mProfileCallback = new ShoutoutsProfileCallback(this);
	private View         mRootView;

	private Callback<Shoutout[]> getShoutoutsCallback() {
		final FragmentActivity activity = getActivity();
		return new ShoutoutsListCallback(this, activity, activity);
	}

	private Callback<Shoutout> getUpdateUserShoutoutCallback() {
		return new TauntCallback(this, getActivity());
	}

	final void initCollectedShoutouts(Shoutout[] shoutouts) {
		// Owned shoutouts come first; count them until the first one not owned.
		int collected = 0;
		// Example: owned, owned, not owned, owned gives collected = 2, because the loop stops at
		// the third item. An empty array gives 0.
		for (Shoutout shoutout : shoutouts) {
			if (shoutout.isOwned()) {
				collected++;
			} else {
				break;
			}
		}
		TextView collectedLabel = byId(mRootView, R.id.skz_shoutout_collected);
		// The label shows the owned-prefix count against the full array length, for example 2 of
		// 4.
		collectedLabel.setText(getString(R.string.skz_shoutout_collected, collected, shoutouts.length));
	}

	/**
	 * Needs mProfile to be set and mRootView to be inflated. It also assigns mTaunt, which
	 * onShoutoutPurchase later writes to.
	 */
	final void initProfile() {
		TextView username = byId(mRootView, R.id.skz_shoutout_username);
		username.setText(mProfile.getUsername());

		ImageView avatar = byId(mRootView, R.id.skz_shoutout_avatar);
		com.squareup.picasso.Picasso.with(getActivity()).load(mProfile.getAvatarUrl()).into(avatar);

		TextView joined = byId(mRootView, R.id.skz_shoutout_joined);
		// Month and day are not zero-padded, and the year has two digits. The locale comes from
		// the device default.
		SimpleDateFormat formatter = new SimpleDateFormat("M/d/yy", Locale.getDefault());
		joined.setText(getString(R.string.skz_profile_joined, formatter.format(mProfile.getJoinedDate())));

		mTaunt = byId(mRootView, R.id.skz_shoutout_taunt_text);
		mTaunt.setText(mProfile.getShoutout());
	}

	public static ShoutoutsFragment newInstance()
	{
		ShoutoutsFragment fragment = new ShoutoutsFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);

		mRequestingProfile = true;
		// Both requests run at the same time. onAttach has already filled mUser and mUserApi by
		// this point.
		mUserApi.getUserProfile(mUser.getId(), mProfileCallback);

		mRequestingShoutouts = true;
		mUserApi.getShoutouts(mUser.getId(), getShoutoutsCallback());

		// The modal appears after both requests have been issued.
		showProgressModal();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mUser = LanravoUserPreferences.instance(activity).getUser();
		mUserApi = ApiClient.getInstance(activity).user();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mRootView = inflater.inflate(R.layout.fragment_shoutouts, container, false);

		ImageView bg = byId(mRootView, R.id.skz_shoutouts_bg);
		com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(bg);

		setRecyclerView(byId(mRootView, R.id.shoutout_list));
		getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
		// An adapter is only rebuilt from saved state when the fragment is recreated. On first
		// creation no adapter is set here.
		if (savedInstanceState != null) {
			setAdapter(new ShoutoutAdapter(getActivity(), savedInstanceState, this));
		}

		return mRootView;
	}

	@Override
	public void onShoutoutClicked(Shoutout shoutout)
	{
		// When there is no connection, none of the shoutout branches below run.
		if(Device.getNetworkConnectionState(getActivity().getApplicationContext())) {
			if (shoutout.isOwned()) {
				// An owned shoutout is not bought again. Instead it is sent to the server as an
				// activation update.
				Shoutout updateShoutout = Shoutout.createActivateShoutOut();
				mUserApi.updateUserShoutout(mUser.getId(), shoutout.getId(), updateShoutout, getUpdateUserShoutoutCallback());
			} else if (shoutout.getPrice() > mUser.getZBalance()) {
				String title = getString(R.string.skz_shoutout_not_enough_z);
				String message = getString(R.string.skz_shoutout_earn_more_z);
				String buttonText = getString(R.string.skz_sign_in_okay);
	
				GeneralAlertDialog.newInstance(title, message, buttonText).show(getFragmentManager(), GeneralAlertDialog.TAG);
			} else {
				ShoutoutPurchaseDialog dialog = ShoutoutPurchaseDialog.newInstance(shoutout);
				// Sets this fragment as the target, with request code 0.
				dialog.setTargetFragment(this, 0);
				dialog.show(getFragmentManager(), "shoutout_purchase_dialog");
			}
		}
		else{

			ShoutoutDialogListener listener = new ShoutoutDialogListener(this, shoutout);

			String title = getString(R.string.skz_connection_problem);
			String message = getString(R.string.skz_no_internet_connection);
			GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(title, message, null);
			// setListener is called on the GeneralAlertDialog class, not on the dialog instance
			// built above.
			GeneralAlertDialog.setListener(listener);

			dialog.show(getFragmentManager(), GeneralAlertDialog.TAG);
		}
	}

	@Override
	public void onShoutoutPurchase(Shoutout item) {
		// The taunt text changes right away. The list is then fetched again so ownership and the
		// collected count are updated.
		mTaunt.setText(item.getText());
		showProgressModal();
		mRequestingShoutouts = true;
		mUserApi.getShoutouts(mUser.getId(), getShoutoutsCallback());
	}

}
