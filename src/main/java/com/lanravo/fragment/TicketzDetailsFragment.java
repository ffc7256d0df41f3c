/*
 * Shows the details of one Ticketz prize and runs its claim flow. The prize comes in through the
 * arguments. onCreate reads it, the stored user, and a listener taken from the target fragment.
 * The confirm button triggers makeTicketzPurchase through its click listener. That method checks,
 * in order, for a birth date, an email and a verified email, and opens a dialog for the first one
 * missing. The age, email and verification callbacks each call it again, so the flow moves forward
 * one step at a time. Once everything is in place, it checks the Ticketz balance and then sends a
 * claim transaction.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiTransactions;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.TicketzPrize;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.ticketz.TicketzViewHolder;
import com.lanravo.util.LanravoUserPreferences;

import java.util.UUID;

public class TicketzDetailsFragment extends BaseLanravoFragment
		implements CaptureAgeFragment.AgeListener, CaptureEmailFragment.CaptureEmailListener, VerifyEmailDialog.VerifyEmailListener
{
	private static final String	          ARG_PRIZE	= ".prize";
	TicketzDetailsFragment.TicketzDetailListener	mListener;
	private LanravoUserPreferences	      mPrefs;
	TicketzPrize					mPrize;
	private User					mUser;

	/**
	 * Created once, when the fragment is constructed. It runs the purchase flow when the confirm
	 * button is clicked.
	 */
	private View.OnClickListener mConfirmClickListener = new MakePurchaseClickListener(this);
	
	/**
	 * @return a new instance of the Ticketz detail overlay.
	 */
	public static TicketzDetailsFragment newInstance(TicketzPrize prize)
	{
		TicketzDetailsFragment fragment = new TicketzDetailsFragment();
		// Putting the prize in the arguments bundle means the framework restores it when the
		// fragment is recreated.
		fragment.setArguments(new Bundle());
		fragment.getArguments().putParcelable(ARG_PRIZE, prize);
		return fragment;
	}

	@Override
	public void ageIsOver18()
	{
		makeTicketzPurchase();
	}

	@Override
	public void onAccountSaved()
	{
		makeTicketzPurchase();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mPrize = getArguments().getParcelable(ARG_PRIZE);
		mPrefs = LanravoUserPreferences.instance(getActivity());
		mUser = mPrefs.getUser();

		// mListener stays null unless the target fragment implements the listener interface.
		if (getTargetFragment() instanceof TicketzDetailsFragment.TicketzDetailListener)
		{
			mListener = (TicketzDetailsFragment.TicketzDetailListener) getTargetFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout
		View rootView = inflater.inflate(R.layout.skz_ticketz_prize_item_details, container,
				false);

		TicketzViewHolder.CardHolder holder = new TicketzViewHolder.CardHolder(rootView);
		TicketzViewHolder.bind(holder, mPrize);

		// An unverified email is not shown at all: its whole group is hidden.
		if (mUser.isEmailVerified())
		{
			final TextView userEmail = byId(rootView, R.id.skz_ticketz_details_email);
			userEmail.setText(mUser.getEmail());
		}
		else
		{
			final View userEmailGroup = byId(rootView, R.id.skz_ticketz_details_email_group);
			userEmailGroup.setVisibility(View.GONE);
		}

		final TextView tcHeader = byId(rootView, R.id.skz_ticketz_detail_copy_header);
		tcHeader.setText(mPrize.getSubtitle());

		final TextView tcContent = byId(rootView, R.id.skz_ticketz_detail_copy_description);
		tcContent.setText(mPrize.getDescription());
		// Lets a long description scroll inside its own TextView.
		tcContent.setMovementMethod(new ScrollingMovementMethod());

		byIdWithClick(rootView, R.id.skz_ticketz_details_close, new BackClickListener(this));
		byIdWithClick(rootView, R.id.skz_ticketz_confirm_btn, mConfirmClickListener);

		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the target fragment when the view is destroyed. mListener still keeps the
		// reference it got in onCreate.
		setTargetFragment(null, 0);
	}

	@Override
	public void onEmailVerified()
	{
		makeTicketzPurchase();
	}

	final void makeTicketzPurchase()
	{
		// Re-reads the user so that data saved by an earlier dialog step, such as a new email or
		// its verification, is picked up.
		mUser = mPrefs.getUser();

		// Each prerequisite dialog targets this fragment, so its callback calls this method again.
		if (!mPrefs.hasSetBirthDate()) {
			CaptureAgeFragment fragment = CaptureAgeFragment.newInstance();
			fragment.setTargetFragment(this, 0);
			showDialog(fragment);
		} else if (TextUtils.isEmpty(mUser.getEmail())) {
			CaptureEmailFragment.UserType userType = CaptureEmailFragment.UserType.ACCOUNT;
			CaptureEmailFragment fragment = CaptureEmailFragment.newInstance(userType);
			fragment.setTargetFragment(this, 0);
			showDialog(fragment);
		} else if (!mUser.isEmailVerified()) {
			VerifyEmailDialog dialog = new VerifyEmailDialog();
			dialog.setTargetFragment(this, 0);
			showDialog(dialog);
		} else {
			// The comparison is strict. A cost of 500 with a balance of 400 shows the alert, while
			// a cost of 500 with a balance of 500 goes ahead with the claim.
			if (mPrize.getTicketzCost() > mUser.getTicketzInfo().getBalance()) {
				TicketzDetailsPurchaseListener listener = new TicketzDetailsPurchaseListener(this);
				final GeneralAlertDialog alert = GeneralAlertDialog.newInstance(
						R.string.skz_integration_not_enough_ticketz, true, true, listener);

				alert.show(getFragmentManager());
			} else {
				// A new random UUID is made on every attempt and sent with the transaction.
				String uuid = UUID.randomUUID().toString();

				showProgressModal();
				// do transaction stuff
				Transaction transaction = Transaction.createClaimTicketzPrize(mPrize);

				ApiTransactions api = ApiTransactions.getInstance(getActivity());
				api.payment().createNewTransaction(mUser.getId(), uuid, transaction,
						new TicketzPurchaseCallback(this, getActivity()));
			}
		}
	}


/**
 * Used to communicate back that a Ticketz prize was claimed.
 */
public interface TicketzDetailListener
{
	/**
	 * Called when this item is purchased.
	 * 
	 * @param prize
	 *            that was purchased.
	 */
	void onTicketzPrizeClaimed(TicketzPrize prize);
}
}
