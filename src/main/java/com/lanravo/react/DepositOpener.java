package com.lanravo.react;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.CancelWithdrawalFragment;
import com.lanravo.fragment.DepositFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.model.WithdrawalRequest;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.LanravoError;

/**
 * Opens the deposit screen once the player has no pending withdrawals. Pending ones are shown
 * first: once they are canceled the deposit screen opens; returning leaves the player in the store.
 */
final class DepositOpener extends LanravoCallback<WithdrawalRequest[]>
        implements CancelWithdrawalFragment.CancelWithdrawalListener {
    private final HomeActivity home;
    private final DepositFragment deposit;

    DepositOpener(HomeActivity home, DepositFragment deposit) {
        super(home);
        this.home = home;
        this.deposit = deposit;
    }

    @Override
    public void success(WithdrawalRequest[] requests) {
        if (requests.length > 0) {
            CancelWithdrawalFragment.newInstance(requests, this).show(home.getSupportFragmentManager(), "dialog");
        } else {
            home.navigateTo(deposit);
        }
    }

    /**
     * The default error dialog has shown the failure; the deposit screen stays closed.
     */
    @Override
    public void failure(LanravoError error) {
    }

    /**
     * The returned cash is in the user once it is fetched again; then the deposit screen opens.
     */
    @Override
    public void withdrawalsCanceled() {
        ApiClient.getInstance(home).user().getUser(new UserRefresh());
    }

    /** Stores the refreshed user and opens the deposit screen; a failure leaves it closed. */
    private final class UserRefresh extends LanravoCallback<User> {
        UserRefresh() {
            super(home);
        }

        @Override
        public void success(User user) {
            LanravoUserPreferences.instance(home).updateUser(user);
            home.navigateTo(deposit);
        }

        @Override
        public void failure(LanravoError error) {
        }
    }

    @Override
    public void withdrawalCancelAborted() {
        // The store stays on screen.
    }

    @Override
    public void withdrawalCancelFailed(WithdrawalRequest request) {
        GeneralAlertDialog.newInstance(R.string.skz_general_error_msg, false, true).show(home.getSupportFragmentManager());
    }
}
