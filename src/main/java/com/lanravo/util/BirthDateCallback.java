/*
 * Retrofit callback that, on a successful personal-info response, copies a non-null birth date
 * into the static preferences instance; failures are ignored and the constructor argument is not
 * kept.
 */
package com.lanravo.util;

import com.lanravo.model.UserPersonalInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class BirthDateCallback implements Callback<UserPersonalInfo>
{
    BirthDateCallback(LanravoUserPreferences preferences){};

    @Override
    public final void failure(RetrofitError error) {}

    @Override
    public final void success(UserPersonalInfo userPersonalInfo, Response response)
    {
        if(null != userPersonalInfo.getBirthDate())
        {
            LanravoUserPreferences.sInstance.setBirthDate(userPersonalInfo.getBirthDate());
        }
    }
};
