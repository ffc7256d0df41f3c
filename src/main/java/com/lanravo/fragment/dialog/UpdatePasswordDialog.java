/*
 * Collects the current and the new password in an overlay dialog whose Update and Cancel buttons
 * are handled by separate listener classes that read the fields kept here. onAttach fills in the
 * preferences and the user API before any view exists. getUpdateUserCallback gives those listeners
 * a fresh UpdatePasswordCallback bound to the current activity and fragment manager.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

public class UpdatePasswordDialog extends OverlayDialogFragment
{
	LanravoUserPreferences mPrefs;
	UserApi mUserApi;

	EditText mCurrentPassword;
	EditText mUpdatedPassword;

	/**
	 * Built on each call, so it uses the activity and fragment manager attached at that moment;
	 * both are null while the fragment is detached.
	 */
	final Callback< User > getUpdateUserCallback ()
	{
		FragmentActivity context = getActivity ();
		FragmentManager fm = getFragmentManager ();
		return new UpdatePasswordCallback ( this, context, fm );
	}

	@Override
	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		super.onCreateView ( inflater , container , savedInstanceState );

		View view = inflater.inflate ( R.layout.fragment_update_password , container , false );

		mCurrentPassword = byId ( view , R.id.current_password );
		mUpdatedPassword = byId ( view , R.id.updated_password );

		Button updatePasswordButton = byId ( view, R.id.update );
		Button cancelButton = byId ( view, R.id.cancel );

		cancelButton.setOnClickListener ( new UpdatePasswordDismissListener(this) );

		updatePasswordButton.setOnClickListener ( new UpdatePasswordSubmitListener(this) );

		// One filter instance serves both fields, and setFilters replaces each field's whole
		// filter array, so this becomes the only filter on either field.
		PasswordSpaceInputFilter filter = new PasswordSpaceInputFilter ( this );
		mCurrentPassword.setFilters ( new InputFilter[] { filter } );
		mUpdatedPassword.setFilters ( new InputFilter[] { filter } );

		return view;
	}

	@Override
	public void onAttach ( Activity activity )
	{
		super.onAttach ( activity );
		mPrefs = LanravoUserPreferences.instance ( activity );
		mUserApi = ApiClient.getInstance ( activity ).user ();
	}
}
