/*
 * Retrofit callback that only stores the returned user in the static preferences instance and
 * posts no event; failures are ignored and the constructor argument is unused.
 */
package com.lanravo.util;

import com.lanravo.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserRefreshCallback implements Callback<User>
{
    UserRefreshCallback(LanravoUserPreferences preferences){};

    @Override
    public final void failure(RetrofitError error) {}

    @Override
    public final void success(User user, Response response)
    {
        LanravoUserPreferences.sInstance.updateUser(user);
    }
};
