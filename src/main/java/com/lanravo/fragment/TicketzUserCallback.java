/*
 * Refreshes the home fragment's user: the returned user is stored both in the fragment's field and
 * in prefs, and then the header is redrawn. Failures change nothing.
 */
package com.lanravo.fragment;

import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class TicketzUserCallback implements Callback{
    private TicketzHomeFragment homeFragment;

    TicketzUserCallback(TicketzHomeFragment t) {
        homeFragment = t;
    }

    @Override
    public final void success(Object obj, Response response) {
        User user = (User) obj;
        homeFragment.mUser = user;
        homeFragment.mPrefs.updateUser(user);
        // Runs after mUser is assigned, so the header sees the new user.
        homeFragment.updateHeader();
    }

    @Override
    public final void failure(RetrofitError error) {}
}
