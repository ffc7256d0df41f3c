package com.lanravo.fragment;

import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the up-to-date user on the fragment and in the preferences once it has been loaded
 * 
 */
final class DepositUserCallback implements Callback<User> {

    /**
     * {@link DepositFragment}
     */
    private DepositFragment fragment;

    /**
     * Constructor - sets up instance variable with the relevant fragment
     * 
     * @param fragment
     *            {@link DepositFragment}
     */
    DepositUserCallback(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(RetrofitError error) {
        // do nothing
    }

    @Override
    public void success(User user, Response response) {
        fragment.mUser = user;
        fragment.prefs.updateUser(user);
    }
}
