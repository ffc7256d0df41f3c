/*
 * Callback built on LanravoCallback with a host activity. On success it stores the returned user
 * in the preferences singleton, looked up through the application context, and then posts a
 * UserUpdateEvent; on failure it only logs.
 */
package com.lanravo.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.User;
import com.lanravo.model.events.UserUpdateEvent;

import retrofit.LanravoError;

final class UserUpdateLanravoCallback extends LanravoCallback<User>
{
    private Context context;

    UserUpdateLanravoCallback(FragmentActivity host, Context context)
    {
        super(host);
        this.context = context;
    }

    @Override
    public final void failure(LanravoError error)
    {
        Timber.e("User update error", error);
    }

    @Override
    public final void success(User user)
    {
        LanravoUserPreferences.instance(context.getApplicationContext()).updateUser(user);
        BusProvider.getInstance().post(new UserUpdateEvent());
    }
}
