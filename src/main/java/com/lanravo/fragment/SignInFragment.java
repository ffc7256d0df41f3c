/*
 * Shows a full-screen sign-in overlay. onAttach takes the user preferences, the API client and its
 * user API from the activity. onCreateView inflates the form, loads the background and forces the
 * soft keyboard open. It also hands the sign-in button and the forgot-password link to listener
 * classes, along with this fragment, the activity and the fragment manager. mUserCallback builds
 * the login callback used with this fragment.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

public class SignInFragment extends OverlayDialogFragment
{

	private static final String TAG = SignInFragment.class.getSimpleName();

	ApiClient           mApi;
	EditText            mPassword;
	LanravoUserPreferences mPrefs;
	UserApi             mUserApi;
	EditText            mUsername;

	/**
	 * Each call builds a new UserLoginCallback from the given activity and the current fragment
	 * manager.
	 */
	final LanravoCallback<User> mUserCallback(FragmentActivity activity) {
		final FragmentManager fm = getFragmentManager();
		return new UserLoginCallback(this, activity, false, false, activity, fm);
	}

	public static void show(FragmentManager fm) {
		// With a null manager nothing is shown, and the method returns quietly.
		if (fm == null) {
			return;
		}

		SignInFragment fragment = new SignInFragment();
		fragment.show(fm, TAG);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mPrefs = LanravoUserPreferences.instance(activity);
		mApi = ApiClient.getInstance(activity);
		mUserApi = mApi.user();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		final FragmentActivity activity = getActivity();
		final FragmentManager fm = getFragmentManager();

		// Setup the fragment to fullscreen
		setFullscreen(true);

		// Inflate the layout
		View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);

		ImageView bg = byId(rootView, R.id.skz_sign_in_bg);
		com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(bg);

		mUsername = byId(rootView, R.id.sign_in_username);
		mPassword = byId(rootView, R.id.sign_in_password);

		Button signIn = byId(rootView, R.id.sign_in);
		TextView forgotPassword = byId(rootView, R.id.sign_in_forgot_password);

		// OR-ing with the existing flags adds the underline and keeps the paint's other flags.
		forgotPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | forgotPassword.getPaint().getFlags());

		// Attach the click listeners.
		signIn.setOnClickListener(new SignInClickListener3(this, signIn, activity, fm));
		// The forgot-password listener gets the fragment manager.
		forgotPassword.setOnClickListener(new ForgotLoginClickListener(this, fm));

		((InputMethodManager) getActivity().getSystemService(
				getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_FORCED, 0);

		return rootView;
	}
}
