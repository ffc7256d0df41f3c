/*
 * Callback for submitting a withdrawal. Failure dismisses the progress modal and shows a failure
 * alert. Success, while the fragment is added and an activity exists, shows the success alert,
 * updates the user in the module and refetches the user through UserRefreshCallback.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Transaction;
import com.lanravo.react.LanravoModule;

import retrofit.LanravoError;

final class WithdrawalSubmitCallback extends LanravoCallback<Transaction[]> {
    /**
     * Package-visible so that UserRefreshCallback can read the fragment, activity and fragment
     * manager from this callback.
     */
    final WithdrawalCompleteFragment fragment;
    final FragmentActivity activity;
    final FragmentManager fragmentManager;

    WithdrawalSubmitCallback(WithdrawalCompleteFragment fragment, FragmentActivity context, FragmentActivity activity, FragmentManager fragmentManager) {
        super(context);
        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void failure(LanravoError error) {
        ProgressModalDialog.dismiss(this.fragmentManager);
        GeneralAlertDialog.newInstance(R.string.skz_withdraw_failed, false, true).show(this.fragmentManager);
    }

    @Override
    public final void success(Transaction[] transactions) {
        // When the screen is gone, the modal is dismissed here, because no refetch will run to
        // dismiss it later.
        if (this.activity == null || !this.fragment.isAdded()) {
            ProgressModalDialog.dismiss(this.fragmentManager);
            return;
        }
        GeneralAlertDialog.newInstance(R.string.skz_user_balance_withdrawal_successful, false, true, false).show(this.fragmentManager);
        // Update the user in LanravoModule, then fetch the user from the server. The progress
        // dialog stays open until that fetch ends.
        LanravoModule.updateUser();
        // UserRefreshCallback takes this callback as its parent, so it uses this fragment manager
        // for its own dismissal.
        ApiClient.getInstance(this.activity).user().getUser(new UserRefreshCallback(this));
    }
}
