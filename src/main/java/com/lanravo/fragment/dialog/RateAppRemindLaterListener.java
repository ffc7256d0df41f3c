package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

/**
 * Defines the DialogInterface.OnClickListener of the RateAppDialog that turns
 * the rate app reminder on and goes to the home activity.
 */
final class RateAppRemindLaterListener implements DialogInterface.OnClickListener
{
	private RateAppDialog dialog;
	
	RateAppRemindLaterListener ( RateAppDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick ( DialogInterface dialog , int which )
	{
		// The reminder is saved before leaving for the home activity.
		this.dialog.mPrefs.setRateAppReminder ( true );

		this.dialog.startHomeActivity ();
	}
}
