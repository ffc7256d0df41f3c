package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

import com.lanravo.model.Shoutout;

/**
 * Defines the listener for the Purchase button for buying shoutouts.
 */
final class ShoutoutPurchaseConfirmListener implements DialogInterface.OnClickListener
{
	private ShoutoutPurchaseDialog dialog;
	
	ShoutoutPurchaseConfirmListener ( ShoutoutPurchaseDialog dialog )
	{
		this.dialog = dialog;
	}

	/**
	 * Each tap sends a separate purchase request. The result is handled by the dialog's purchase
	 * callback.
	 */
	@Override
	public final void onClick ( DialogInterface dialog , int which )
	{
		// Create the shoutout purchase object.
		Shoutout buyShoutout = Shoutout.createBuyShoutOut ();

		// Send the request to the server to buy the shoutout.
		this.dialog.mUserApi.purchaseShoutout ( this.dialog.mUser.getId (), this.dialog.mShoutout.getId (), buyShoutout, this.dialog.getPurchaseCallback() );
	}
}
