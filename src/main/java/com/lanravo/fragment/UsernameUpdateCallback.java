/*
 * Receives the result of a username change request. Both outcomes first stop the update dialog's
 * progress. A failure of any kind shows an alert with the already-exists message. A success stores
 * the returned user, closes the dialog, shows a success alert and hides the change-username
 * control.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UsernameUpdateCallback implements Callback {
    private UsernameUpdateListener parent;
    private FragmentActivity activity;
    UsernameUpdateCallback(UsernameUpdateListener listener, FragmentActivity activity) {
        this.parent = listener;
        this.activity = activity;
    }
    @Override
    public void failure(RetrofitError error) {
        parent.fragment.mUpdateUsernameDialog.killProgress();
        GeneralAlertDialog d = GeneralAlertDialog.newInstance(parent.fragment.getString(R.string.skz_username_already_exists));
        // The button flags are set on the class itself, after newInstance and before show.
        GeneralAlertDialog.setShowCancelButton(false);
        GeneralAlertDialog.setShowOkButton(true);
        d.show(activity.getSupportFragmentManager());
    }
    @Override
    public void success(Object result, Response response) {
        // The result is cast to User, so the response body must deserialize to one.
        User user = (User) result;
        LanravoUserPreferences.instance(activity).updateUser(user);
        parent.fragment.mUpdateUsernameDialog.killProgress();
        parent.fragment.mUpdateUsernameDialog.dismiss();
        GeneralAlertDialog.newInstance(R.string.skz_username_update_successful, false, true).show(activity.getSupportFragmentManager());

        parent.fragment.mChangeUsername.setVisibility(View.GONE);
    }
}
