/*
 * Retrofit callback for the user update that follows an avatar change. On success the returned
 * user replaces the fragment's copy and the stored preferences. On failure an alert is shown and
 * the error is logged. The progress dialog is dismissed on both paths.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class AvatarUserUpdateCallback implements Callback {
    private PickAvatarFragment fragment;

    AvatarUserUpdateCallback(PickAvatarFragment pickAvatarFragment) {
        this.fragment = pickAvatarFragment;
    }

    public final void success(Object object, Response response) {
        // The cast assumes this request always answers with a User; any other type throws
        // ClassCastException.
        User user = (User) object;
        this.fragment.mUser = user;
        this.fragment.mPrefs.updateUser(user);
        ProgressModalDialog.dismiss(this.fragment.getFragmentManager());
    }

    public final void failure(RetrofitError error) {
        GeneralAlertDialog.newInstance(R.string.skz_error_updating_user_information, false, true)
                .show(this.fragment.getFragmentManager());
        Timber.e("Failed to update user information after changing avatar");
        ProgressModalDialog.dismiss(this.fragment.getFragmentManager());
    }
}
