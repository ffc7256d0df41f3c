package com.lanravo.fragment.dialog;

import android.view.View;

import com.lanravo.util.GameUtils;

/**
 * Defines the listener for the Cancel button for the SwitchAccounts dialog.
 */
final class SwitchAccountsCancelListener implements View.OnClickListener
{
	private SwitchAccounts accounts;
	
	SwitchAccountsCancelListener ( SwitchAccounts accounts )
	{
		this.accounts = accounts;
	}
	
	@Override
	public final void onClick ( View widget )
	{
		// exitOnCancel decides whether cancel leaves Lanravo entirely or only closes this dialog.
		if (this.accounts.exitOnCancel)
		{
			GameUtils.exitLanravo ( this.accounts.getActivity () );
		}
		else
		{
			this.accounts.dismiss ();
		}
	}
}
