/*
 * One click handler for all rows of the account screen, dispatching on view id. Dialog rows go
 * through the fragment's showDialog. Profile and balance rows navigate to new screens, and
 * withdraw and logout call the fragment's own methods. An id that matches no row is ignored.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.dialog.AccountSettingsDialog;
import com.lanravo.fragment.dialog.SwitchAccounts;
import com.lanravo.fragment.dialog.UpdatePasswordDialog;
import com.lanravo.fragment.dialog.UpdateUsernameDialog;

final class MyAccountClickListener implements View.OnClickListener {
    private MyAccountFragment fragment;


    MyAccountClickListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }


    public final void onClick(View v) {
        if (v.getId() == R.id.my_account_save) {
            //capture email
            CaptureEmailFragment mCaptureEmailFragment = CaptureEmailFragment
                    .newInstance(CaptureEmailFragment.UserType.ACCOUNT);
            // Setting the account fragment as target lets the capture dialog reach it through
            // getTargetFragment; the request code is 0.
            mCaptureEmailFragment.setTargetFragment(this.fragment, 0);
            this.fragment.showDialog(mCaptureEmailFragment);
        } else if (v.getId() == R.id.my_account_info) {
            //Go to profile info
            this.fragment.navigateTo(new ProfileInfoFragment());
        } else if (v.getId() == R.id.my_account_username) {
            //Update username
            this.fragment.mUpdateUsernameDialog = new UpdateUsernameDialog();
            // The dialog is stored on the fragment and given the fragment's updateListener, so the
            // fragment keeps a reference to the open username dialog and receives its updates.
            this.fragment.mUpdateUsernameDialog.setUpdateListener(this.fragment.updateListener);
            this.fragment.showDialog(this.fragment.mUpdateUsernameDialog);
        } else if (v.getId() == R.id.my_account_password) {
            //Update password
            this.fragment.showDialog(new UpdatePasswordDialog());
        } else if (v.getId() == R.id.my_account_withdraw) {
            //Withdraw funds
            this.fragment.withdrawalFunds();
        } else if (v.getId() == R.id.my_account_balance) {
            //Go to transactions
            this.fragment.navigateTo(new UserTransactionsFragment());
        } else if (v.getId() == R.id.my_account_logout) {
            //Log out
            this.fragment.logOut();
        } else if (v.getId() == R.id.my_account_switch) {
            //switch account
            this.fragment.showDialog(new SwitchAccounts());
        } else if (v.getId() == R.id.my_account_settings) {
            //settings dialog
            this.fragment.showDialog(new AccountSettingsDialog());
        }
    }
}
