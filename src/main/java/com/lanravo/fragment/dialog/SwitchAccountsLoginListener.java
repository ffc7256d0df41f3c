package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Defines the listener for the login button of the SwitchAccounts dialog.
 */
final class SwitchAccountsLoginListener implements View.OnClickListener
{
	/**
	 * Package-visible so the login callback can reach the dialog and the fragment manager.
	 */
	final SwitchAccounts accounts;
	final FragmentManager fragmentManager;
	
	SwitchAccountsLoginListener ( SwitchAccounts accounts, FragmentManager fragmentManager )
	{
		this.accounts = accounts;
		this.fragmentManager = fragmentManager;
	}
	
	@Override
	public final void onClick ( View widget )
	{
		// Create an API call for logging a user in.
		final String username = accounts.username.getText ().toString ();
		final String password = accounts.password.getText ().toString ();
		
		FragmentActivity context = accounts.getActivity ();

		accounts.apiClient.login ( username, password, new SwitchAccountsLoginCallback( this, context, false, false, context ) );
	}
}
