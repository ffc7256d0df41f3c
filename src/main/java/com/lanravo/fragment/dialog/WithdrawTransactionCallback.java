/*
 * Handles the result of a withdrawal request. On success, it dismisses the confirmation dialog,
 * refreshes the user through LanravoModule, and shows a success alert. It then fetches the user
 * from the API, handing off to WithdrawUserRefreshCallback, which reads this object's fragment
 * manager and activity. On failure, it dismisses the dialog and shows a failure alert.
 */
package com.lanravo.fragment.dialog;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.Transaction;
import com.lanravo.react.LanravoModule;

import retrofit.LanravoError;

final class WithdrawTransactionCallback extends LanravoCallback<Transaction[]> {
    /**
     * These fields are package-visible so the follow-up refresh callback can read them.
     */
    final WithdrawConfirmationDialog dialog;
    final android.support.v4.app.FragmentManager fragmentManager;
    final android.support.v4.app.FragmentActivity context;

    WithdrawTransactionCallback(WithdrawConfirmationDialog dialog, android.support.v4.app.FragmentActivity context,
            android.support.v4.app.FragmentManager fragmentManager, android.support.v4.app.FragmentActivity context1) {
        // The first activity goes to the base callback. The second is the one kept for the refresh
        // step.
        super(context);
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
        this.context = context1;
    }

    @Override
    public final void success(Transaction[] arg1) {
        dialog.dismiss();
        LanravoModule.updateUser();
        // Show withdrawal success dialog
        GeneralAlertDialog.newInstance(R.string.skz_user_balance_withdrawal_successful, false, true, false).show(fragmentManager);
        // Refresh user profile from server so balance is up to date
        ApiClient.getInstance(context).user().getUser(new WithdrawUserRefreshCallback(this));
    }

    @Override
    public final void failure(LanravoError error) {
        // The failure alert uses the dialog's fragment manager, not the stored one.
        dialog.dismiss();
        // show failure dialog
        GeneralAlertDialog.newInstance(R.string.skz_withdraw_failed, false, true).show(dialog.getFragmentManager());
    }
}
