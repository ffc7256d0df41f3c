/*
 * Confirms a withdrawal of an amount passed in as a string argument. onCreate loads the stored
 * user and builds the withdrawal Transaction from the parsed amount. onCreateView, which runs
 * after it, shows the user's bonus balance and wires Confirm and Cancel to listener classes.
 * submitWithdrawal sends the transaction through the payment API with a per-dialog idempotency id
 * and a WithdrawTransactionCallback.
 */
package com.lanravo.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiTransactions;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import java.util.UUID;

public class WithdrawConfirmationDialog extends OverlayDialogFragment
{
	private static final String ARG_AMOUNT = ".amount";

	private User user;
	private Transaction transaction;
	private String idempotencyId;

	/**
	 * The amount travels in the arguments bundle, so it survives the fragment being recreated. It
	 * must be a string that Double.parseDouble accepts, such as "25.50", or onCreate throws.
	 */
	public static WithdrawConfirmationDialog newInstance ( String amount )
	{
		WithdrawConfirmationDialog f = new WithdrawConfirmationDialog ();
		f.setArguments ( new Bundle () );

		f.getArguments ().putString ( ARG_AMOUNT, amount );

		return f;
	}

	@Override
	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		super.onCreateView ( inflater , container , savedInstanceState );

		View view = inflater.inflate ( R.layout.fragment_withdraw_confirm , container , false );

		final TextView bonusValue = byId ( view , R.id.bonusValue );

		Button confirm = byId ( view , R.id.confirm );
		Button cancel = byId ( view , R.id.cancel );

		confirm.setOnClickListener ( new WithdrawSubmitClickListener(this) );
		cancel.setOnClickListener ( new WithdrawDismissClickListener(this) );

		// Relies on onCreate having already set user. The format string receives the bonus balance
		// as its only argument.
		bonusValue.setText ( String.format (getString ( R.string.skz_withdrawal_confirm_format), user.getBonusBalance ()) );

		return view;
	}

	final void submitWithdrawal ()
	{
		FragmentActivity parentActivity = getActivity ();
		FragmentManager fm = getFragmentManager ();
		// A random UUID is generated once per dialog, so repeated submits send the same id.
		if ( idempotencyId == null )
		{
			idempotencyId = UUID.randomUUID ().toString ();
		}
		ApiTransactions.getInstance ( getActivity () ).payment ().createNewTransaction ( user.getId (), idempotencyId, transaction,
				new WithdrawTransactionCallback ( this, getActivity (), fm, parentActivity ) );
	}

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );

		user = LanravoUserPreferences.instance ( getActivity () ).getUser ();

		transaction = Transaction.createWithdrawalTransaction ( Double.parseDouble ( getArguments ().getString ( ARG_AMOUNT ) ), null );
	}
}
