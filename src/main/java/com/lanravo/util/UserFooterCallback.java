/*
 * Retrofit callback that stores the returned user in the static preferences instance and then
 * posts a FooterUpdateEvent; failures are ignored and the constructor argument is unused.
 */
package com.lanravo.util;

import com.lanravo.model.User;
import com.lanravo.model.events.FooterUpdateEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserFooterCallback implements Callback<User>
{
    UserFooterCallback(LanravoUserPreferences preferences){};

    @Override
    public final void failure(RetrofitError error) {}

    @Override
    public final void success(User user, Response response)
    {
        LanravoUserPreferences.sInstance.updateUser(user);
        BusProvider.getInstance().post(new FooterUpdateEvent());
    }
}
