/*
 * Asks a yes-or-no question about changed withdrawal info in a non-cancelable AlertDialog. It
 * reports the answer to the target fragment when that fragment implements
 * WithdrawalInfoChangeDialogListener, and both buttons share this class as their click handler.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;

public class WithdrawalInfoChangedDialog extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * Callback for when the dialog has been dismissed.
	 */
	public interface WithdrawalInfoChangeDialogListener
	{
		/**
		 * Called when the dialog has been dismissed.
		 *
		 * @param buttonPositive True if the positive button was pressed, false otherwise.
		 */
		void onDialogDismissed ( boolean buttonPositive );
	}

	private WithdrawalInfoChangeDialogListener mListener;

	@Override
	public void onAttach ( Activity activity )
	{
		super.onAttach ( activity );

		if ( getTargetFragment () instanceof WithdrawalInfoChangeDialogListener )
		{
			mListener = ( WithdrawalInfoChangeDialogListener ) getTargetFragment ();
		}
	}

	@Override
	public void onClick ( DialogInterface dialog , int which )
	{
		if ( mListener != null )
		{
			// Yes maps to true and No to false. With no listener, a click only closes the dialog,
			// because AlertDialog buttons dismiss it on their own.
			mListener.onDialogDismissed ( Dialog.BUTTON_POSITIVE == which );
		}
	}

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );

		// Back presses and outside touches cannot close the dialog, so it ends only through one of
		// its two buttons.
		setCancelable ( false );
	}

	@Override
	public Dialog onCreateDialog ( Bundle savedInstanceState )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder ( getActivity () );

		builder.setTitle ( R.string.skz_withdrawal_info_changed_dialog_title );
		builder.setMessage ( R.string.skz_withdrawal_info_changed_dialog_message );

		builder.setPositiveButton ( R.string.skz_yes, this );
		builder.setNegativeButton ( R.string.skz_no, this );

		return builder.create ();
	}
}
