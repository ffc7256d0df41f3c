package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Shoutout;

import retrofit.LanravoError;

/**
 * Defines the callback for purchasing shoutouts with Z.
 */
final class ShoutoutPurchaseCallback extends LanravoCallback
{
	private ShoutoutPurchaseDialog dialog;
	
	ShoutoutPurchaseCallback ( ShoutoutPurchaseDialog dialog , FragmentActivity context )
	{
		super ( context );
		this.dialog = dialog;
	}

	@Override
	public final void failure ( LanravoError error )
	{
	}

	@Override
	public final void success ( final Object arg )
	{
		// The response is cast to Shoutout, so any other type throws ClassCastException.
		final Shoutout shoutout = ( Shoutout ) arg;

		// Act on the call, if a listener is set.
		if ( this.dialog.mListener != null )
		{
			this.dialog.mListener.onShoutoutPurchase ( shoutout );
		}
	}
}
