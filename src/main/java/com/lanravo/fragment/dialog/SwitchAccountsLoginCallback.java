/*
 * Handles the result of the login request that SwitchAccountsLoginListener starts. A failure shows
 * a SignInErrorDialog through that listener's fragment manager. A success starts a second request
 * that fetches the user and hands the result to the callback SwitchAccounts builds for the stored
 * activity.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;

import retrofit.LanravoError;

/**
 * Defines the callback for logging in a user via the SwitchAccounts dialog.
 */
final class SwitchAccountsLoginCallback extends LanravoCallback
{
	private SwitchAccountsLoginListener parentListener;
	private FragmentActivity activity;
	
	SwitchAccountsLoginCallback ( SwitchAccountsLoginListener parentListener,
			FragmentActivity context, boolean showSpinner, boolean animateSpinner, FragmentActivity activity )
	{
		super ( context, false, false );
		this.parentListener = parentListener;
		this.activity = activity;
	}

	@Override
	public final void failure ( LanravoError error )
	{
		// Show an error dialog.
		SignInErrorDialog.newInstance ().show ( this.parentListener.fragmentManager, "sign_in_error_dialog" );
	}

	@Override
	public final void success ( final Object arg )
	{
		this.parentListener.accounts.userApi.getUser ( this.parentListener.accounts.mUserCallback( this.activity ) );
	}
}
