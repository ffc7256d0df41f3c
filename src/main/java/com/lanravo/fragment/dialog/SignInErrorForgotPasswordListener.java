package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

/**
 * Defines the listener for the "Forgot Password" button on the SignInError screen.
 */
final class SignInErrorForgotPasswordListener implements DialogInterface.OnClickListener
{
	private SignInErrorDialog dialog;
	
	SignInErrorForgotPasswordListener ( SignInErrorDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick ( DialogInterface dialog , int which )
	{
		// The button index is ignored, so any click opens forgot password.
		this.dialog.launchForgotPassword ();
	}
}
