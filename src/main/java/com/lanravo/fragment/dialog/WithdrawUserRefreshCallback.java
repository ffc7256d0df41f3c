/*
 * Second step after a successful withdrawal. It stores the refreshed user in preferences, clears
 * the fragment back stack, returns HomeActivity to its home screen, and dismisses the progress
 * modal. On failure it still dismisses the modal and returns home, adding a toast saying the user
 * info could not be updated. All of this uses the fragment manager and activity held by the
 * withdrawal callback.
 */
package com.lanravo.fragment.dialog;

import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class WithdrawUserRefreshCallback implements Callback {
    private WithdrawTransactionCallback parentCallback;

    WithdrawUserRefreshCallback(WithdrawTransactionCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public final void success(Object arg1, Response arg2) {
        // Callback is raw here, so the result is cast. Any non-User result would throw.
        User user = (User) arg1;
        // Preferences are updated before any navigation starts.
        LanravoUserPreferences.instance(parentCallback.context).updateUser(user);

        // Pop the whole back stack and return to home
        parentCallback.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Home navigation happens only inside HomeActivity. In other activities, only the back
        // stack is popped.
        if (parentCallback.context instanceof HomeActivity) {
            ((HomeActivity) parentCallback.context).navigateHome();
        }

        // Dismiss the progress dialog
        ProgressModalDialog.dismiss(parentCallback.fragmentManager);
    }

    /**
     * The same steps run in a different order: the modal is dismissed first here but last on
     * success. A null tag with POP_BACK_STACK_INCLUSIVE pops every entry.
     */
    @Override
    public final void failure(RetrofitError arg1) {
        // Dismiss the progress modal
        ProgressModalDialog.dismiss(parentCallback.fragmentManager);

        // Show error in toast
        ViewUtils.placeholderToast(parentCallback.context, parentCallback.context.getString(R.string.skz_update_user_info_failed));

        // return to home
        parentCallback.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (parentCallback.context instanceof HomeActivity) {
            ((HomeActivity) parentCallback.context).navigateHome();
        }
    }
}
