/*
 * Retrofit callback that stores the returned user in the preferences singleton, looked up through
 * the application context, and then posts a UserUpdateEvent on the bus; failures are only logged.
 */
package com.lanravo.util;

import android.content.Context;

import com.lanravo.model.User;
import com.lanravo.model.events.UserUpdateEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SilentUserUpdateCallback implements Callback<User>
{
    private Context context;

    SilentUserUpdateCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public final void failure(RetrofitError error)
    {
        Timber.e(error, "Silence Update User error");
    }

    @Override
    public final void success(User user, Response response)
    {
        LanravoUserPreferences.instance(context.getApplicationContext()).updateUser(user);
        // The event is posted after the store, so subscribers that read preferences see the new
        // user.
        BusProvider.getInstance().post(new UserUpdateEvent());
    }
}
