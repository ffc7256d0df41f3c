/*
 * Handles the reply to a user update. On success it saves the returned user and the patch's
 * password to preferences, then logs in again with the returned username and that password,
 * passing the caller's callback on. A failure goes straight to the caller's callback.
 */
package com.lanravo.api;

import android.support.v4.app.FragmentActivity;

import com.lanravo.model.User;

import retrofit.LanravoError;

final class UserPatchCallback extends LanravoCallback {

    private ApiCommon apiCommon;
    private LanravoCallback callback;
    private UserApi.UserPatch patch;

    UserPatchCallback(ApiCommon apiCommon, FragmentActivity owner, UserApi.UserPatch patch, LanravoCallback callback) {
        super(owner);
        this.apiCommon = apiCommon;
        this.patch = patch;
        this.callback = callback;
    }

    @Override
    public final void failure(LanravoError error) {
        this.callback.failure(error);
    }

    @Override
    public final void success(Object obj) {
        User user = (User) obj;
        this.apiCommon.mPrefs.updateUser(user);
        this.apiCommon.mPrefs.setGeneratedPassword(this.patch.password);
        // The login uses the username from the server's reply, so a changed username takes effect.
        this.apiCommon.login(user.getUsername(), this.patch.password, this.callback);
    }
}
