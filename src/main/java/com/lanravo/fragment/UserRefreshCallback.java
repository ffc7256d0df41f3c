/*
 * Handles the user refetch that follows a successful withdrawal. It reads the fragment, activity
 * and fragment manager from the parent callback. Success saves the user and clears the back stack,
 * and failure shows a toast. In both cases the progress modal is dismissed and a HomeActivity host
 * navigates home.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserRefreshCallback implements Callback<User> {
    private WithdrawalSubmitCallback parent;

    UserRefreshCallback(WithdrawalSubmitCallback withdrawalSubmitCallback) {
        this.parent = withdrawalSubmitCallback;
    }

    @Override
    public final void success(User user, Response response) {
        if (this.parent.fragment.isAdded()) {
            LanravoUserPreferences.instance(this.parent.activity).updateUser(user);
            // A null name combined with POP_BACK_STACK_INCLUSIVE pops every entry on the back
            // stack.
            this.parent.fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (this.parent.activity instanceof HomeActivity) {
                ((HomeActivity) this.parent.activity).navigateHome();
            }
        }
        // The dismissal sits outside the isAdded check, so it runs even when the fragment is gone.
        ProgressModalDialog.dismiss(this.parent.fragmentManager);
    }

    @Override
    public final void failure(RetrofitError error) {
        ProgressModalDialog.dismiss(this.parent.fragmentManager);
        if (this.parent.fragment.isAdded()) {
            this.parent.fragment.placeholderToast(this.parent.fragment.getString(R.string.skz_update_user_info_failed));
        }
        // On failure, navigation home happens even if the fragment is no longer added; on success
        // it happens only while the fragment is added.
        if (this.parent.activity instanceof HomeActivity) {
            ((HomeActivity) this.parent.activity).navigateHome();
        }
    }
}
