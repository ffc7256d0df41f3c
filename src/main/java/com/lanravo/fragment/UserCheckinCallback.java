/*
 * Result handler for the user check-in request. Both outcomes are only logged, and the click
 * listener passed to the constructor is not kept.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class UserCheckinCallback extends LanravoCallback {
    UserCheckinCallback(WelcomeExistingClickListener welcomeExistingClickListener, FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void failure(LanravoError error) {
        Timber.e("getUserCheckin failure");
    }

    @Override
    public final void success(Object result) {
        Timber.i("getUserCheckin success", new Object[0]);
    }
}
