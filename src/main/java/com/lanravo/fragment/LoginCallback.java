/*
 * Handles the login request started by SignInClickListener3, reaching the sign-in fragment,
 * activity, manager and button through that holder.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.dialog.SignInErrorDialog;

import retrofit.LanravoError;

final class LoginCallback extends LanravoCallback {

    private SignInClickListener3 holder;
    private String username;

    LoginCallback(SignInClickListener3 holder, FragmentActivity activity, boolean showProgressDialog,
        boolean isAutoLogin, String userName) {
        super(activity, false, false);
        this.holder = holder;
        this.username = userName;
    }

    @Override
    public void success(Object loginResponse) {
        // If a different user was stored before, the local database is cleared before the new user
        // is fetched; the same username, or no stored user, keeps it.
        if (holder.fragment.mPrefs.getUser() != null && !holder.fragment.mPrefs.getUser().getUsername().equals(username)) {
            LanravoDBHelper.getInstance(holder.activity).clearDBOnExists();
        }
        // The user fetch result then goes to the fragment's mUserCallback.
        holder.fragment.mUserApi.getUser(holder.fragment.mUserCallback(holder.activity));
    }

    @Override
    public void failure(LanravoError error) {
        final SignInErrorDialog dialog = SignInErrorDialog.newInstance();
        dialog.show(holder.manager, "sign_in_error_dialog");

        // The sign-in button, disabled when the request was sent, is enabled again so the user can
        // retry.
        holder.button.setEnabled(true);
    }
}
