package com.lanravo.fragment.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.lanravo.R;

/**
 * Defines the DialogInterface.OnClickListener of the RateAppDialog that opens
 * the app's store page, falling back to the browser URL.
 */
final class RateAppRateListener implements DialogInterface.OnClickListener
{
	private RateAppDialog dialog;
	
	RateAppRateListener ( RateAppDialog dialog )
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick ( DialogInterface dialog , int which )
	{
		// The reminder is switched off before launching, so it stays off even if both launches
		// fail.
		this.dialog.mPrefs.setRateAppReminder ( false );

		try
		{
			this.dialog.launchPlayStore ( R.string.skz_app_play_store_url );
		}
		catch (ActivityNotFoundException e)
		{
			// Browser fallback when nothing handles the store URL. A failure here is not caught.
			this.dialog.launchPlayStore ( R.string.skz_app_browser_url );
		}
	}
}
