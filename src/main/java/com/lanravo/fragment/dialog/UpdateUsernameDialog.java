/*
 * Asks for a new username in an overlay dialog, with Confirm and Cancel handled by separate
 * listener classes that reach back into the package-visible fields. The owner supplies a
 * UsernameInfoUpdateListener through setUpdateListener, and killProgress closes the
 * ProgressModalDialog found through this fragment's manager.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UsernameInfoUpdateListener;

public class UpdateUsernameDialog extends OverlayDialogFragment
{
	LanravoUserPreferences mPrefs;
	private UserApi mUserApi;

	EditText mEditText;

	UsernameInfoUpdateListener updateListener;

	public void killProgress ()
	{
		ProgressModalDialog.dismiss ( getFragmentManager () );
	}

	@Override
	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		super.onCreateView ( inflater , container , savedInstanceState );

		View view = inflater.inflate ( R.layout.fragment_update_username , container , false );

		mEditText = byId ( view , R.id.username );

		Button confirm = byId ( view , R.id.confirm );
		Button cancel = byId ( view , R.id.cancel );

		cancel.setOnClickListener ( new UpdateUsernameDismissListener(this) );

		confirm.setOnClickListener ( new UpdateUsernameClickListener(this) );

		return view;
	}

	@Override
	public void onAttach ( Activity activity )
	{
		// Fetched on attach so the preferences exist before onCreateView wires up the buttons
		// whose listeners may read them.
		super.onAttach ( activity );
		mPrefs = LanravoUserPreferences.instance ( activity );
		mUserApi = ApiClient.getInstance ( activity ).user ();
	}

	public void setUpdateListener ( UsernameInfoUpdateListener updateListener )
	{
		this.updateListener = updateListener;
	}
}
