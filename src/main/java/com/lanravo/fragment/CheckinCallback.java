/*
 * Callback for a user check-in request that only writes a Timber line on success or on failure;
 * the activity is passed up to the base class.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class CheckinCallback extends LanravoCallback {

    CheckinCallback(UserLoginCallback userLoginCallback, FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void success(Object object) {
        Timber.i("getUserCheckin success");
    }

    @Override
    public void failure(LanravoError lanravoError) {
        Timber.e("getUserCheckin failure");
    }
}
