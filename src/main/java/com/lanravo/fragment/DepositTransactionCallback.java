/*
 * Retrofit callback for a deposit request made by the deposit fragment. On success it hides the
 * progress modal, refreshes the user and swaps in a confirmation screen built from the returned
 * transactions. On failure it hides the progress modal and picks one of two dialogs from the error
 * kind and the pending transaction's type.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.model.Transaction;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class DepositTransactionCallback implements Callback<Transaction[]> {

    final DepositFragment fragment;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;

    DepositTransactionCallback(final DepositFragment fragment, final FragmentActivity activity,
            final FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void success(final Transaction[] transactions, final Response response) {
        fragment.hideProgressModal();

        // The confirmation screen gets the fragment's current user and promo together with the
        // transactions the server returned.
        DepositConfirmFragment confirmFragment = DepositConfirmFragment.newInstance(fragment.mUser,
                transactions, fragment.mPromo);
        ApiClient.getInstance(activity).user().getUser(fragment.getUserCallback());
        // The confirmation screen replaces the container's content under the tag "confirm" and is
        // added to the back stack, so Back returns to the deposit screen.
        fragmentManager.beginTransaction()
                .replace(R.id.contents_container, confirmFragment, "confirm")
                .addToBackStack("confirm")
                .commit();
    }

    @Override
    public final void failure(final RetrofitError error) {
        fragment.hideProgressModal();
        // A network error, or any error on a DEPOSIT_PAYPAL_CLIENT transaction, gets the timeout
        // dialog. Any other case, such as an HTTP error on another type, gets the invalid-card
        // message.
        if (error.getKind() == RetrofitError.Kind.NETWORK ||
                    "DEPOSIT_PAYPAL_CLIENT".equals(fragment.mDepositTransaction.getType())) {

            GeneralAlertDialog alert = GeneralAlertDialog.newInstance(error,
                    GeneralAlertDialogType.TIMEOUT_ON_DEPOSIT, new DepositConfirmListener(this));
            boolean showCancel = !"DEPOSIT_PAYPAL_CLIENT".equals(fragment.mDepositTransaction
                    .getType());
            // The cancel flag is set by a static call on the dialog class rather than on this
            // alert, and it is set before show. Example: a network error on a PayPal client
            // deposit shows the timeout dialog with no cancel button.
            GeneralAlertDialog.setShowCancelButton(showCancel);
            alert.show(fragmentManager);
        } else {
            GeneralAlertDialog.newInstance(R.string.skz_credit_card_not_valid).show
                    (fragmentManager);
        }
    }
}
